package listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import common.CallNative;

import utils.Logger;

/** Tells the game that the remote config fetch is over, whether or not it succeeded. */
public class FetchCompleteListener implements OnCompleteListener {
    private final int mode;

    public FetchCompleteListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Logger.warning("remote config fetch failed: " + task.getException());
        }
        // Called on failure too, so the game is never left waiting for a fetch that failed.
        CallNative.nativeRemoteConfigFetchComplete();
    }
}
