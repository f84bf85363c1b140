/*
 * Sorts requests with the higher priority first.
 */
package dispatch;

import java.util.Comparator;

/** Orders requests by priority, highest first. */
public class PriorityComparator implements Comparator<Request> {
    private final int mode;

    public PriorityComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Request a, Request b) {
        // b is compared to a, so 5 sorts before 2; equal priorities give 0.
        return Integer.compare(b.priority, a.priority);
    }
}
