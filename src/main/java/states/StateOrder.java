package states;

/** The place of a request state in the order the states are passed through. */
public class StateOrder {

    public static int ordinal(int state) {
        // A state's integer is its place in the order, so ACCEPTED (3) comes after the initial 0.
        return state;
    }
}
