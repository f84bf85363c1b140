package savedgames;

import com.google.android.gms.tasks.OnFailureListener;

import common.SnapshotCallback;

/** A save that could not open its snapshot reports the error to the game. */
public class SaveFailureListener implements OnFailureListener {
    private final SnapshotCallback callback;

    public SaveFailureListener(SnapshotCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        // getMessage may be null; SaveResult then stores the text "null".
        callback.onResult(new SaveResult(e.getMessage()));
    }
}
