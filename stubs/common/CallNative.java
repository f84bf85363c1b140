/*
 * Stand-in for the game's native (C++) side, which is not in this repository: the game implements
 * these methods through JNI. Here each call is recorded, in order, as its name and arguments
 * ("name[arg, arg]") in calls, where a test can read it, and logged.
 */
package common;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CallNative {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void record(String name, Object... args) {
        String call = name + Arrays.deepToString(args);
        calls.add(call);
        Log.d("CallNative", call);
    }
}
