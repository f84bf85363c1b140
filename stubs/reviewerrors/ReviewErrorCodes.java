/*
 * Stand-in for Play Core's table of review error codes: each code's name, and its anchor on the
 * ReviewErrorCode reference page.
 */
package reviewerrors;

import java.util.HashMap;

public class ReviewErrorCodes {
    public static final HashMap<Integer, String> errorNames = new HashMap<>();
    public static final HashMap<Integer, String> errorAnchors = new HashMap<>();

    static {
        add(-1, "PLAY_STORE_NOT_FOUND");
        add(-2, "INVALID_REQUEST");
        add(-100, "INTERNAL_ERROR");
    }

    private static void add(int code, String name) {
        errorNames.put(code, name);
        errorAnchors.put(code, name);
    }
}
