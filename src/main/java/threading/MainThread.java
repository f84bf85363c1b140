package threading;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class MainThread {
    /**
     * Bound to the main looper, so posted work runs on the main thread whichever thread calls
     * post. It runs later, never inline.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
