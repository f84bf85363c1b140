/*
 * One mode-tagged object can serve as any of four Play Services task hooks, so a caller can attach
 * the same instance wherever a task needs a listener. Only onFailure branches on the mode; then,
 * onComplete and onSuccess act the same whatever mode was given. Results reach the game either
 * directly through CallNative or through the SnapshotCallback passed to the constructor, which the
 * one-argument constructor leaves null.
 */
package callbacks;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import common.CallNative;
import common.SnapshotCallback;

import savedgames.LoadResult;
import savedgames.SaveResult;

import utils.Logger;

/**
 * The task callbacks platform passes. Mode 17: go on after a config fetch; 24: the sign-in status
 * to the game; 25: sign-in failed, to the game; 26: the saved-game UI failed; 27 / 28: the default
 * snapshot opened / failed, as a LoadResult; 29: a forced save failed, as a SaveResult.
 */
public class PlatformCallback implements OnCompleteListener, OnFailureListener, OnSuccessListener, SuccessContinuation {
    private final SnapshotCallback callback;
    private final int mode;

    public PlatformCallback(int mode) {
        this(null, mode);
    }

    public PlatformCallback(SnapshotCallback callback, int mode) {
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public Task then(Object result) {
        // Returns an already-completed task holding null, so a chain continued with this object
        // proceeds at once and does not pass the earlier result on.
        return Tasks.forResult(null);
    }

    @Override
    public void onComplete(Task task) {
        // The && short-circuits, so a failed task gives false without getResult being called,
        // since getResult throws on a failed task.
        boolean signedIn = task.isSuccessful() && ((AuthenticationResult) task.getResult()).isAuthenticated();
        CallNative.nativeGameServiceLoginStatus(signedIn);
    }

    @Override
    public void onFailure(Exception e) {
        // Any mode not listed here falls through and nothing happens, so a failure under modes 17,
        // 24 or 27 is neither logged nor reported.
        switch (mode) {
            case 25:
                Logger.warning("Game service sign-in failed: " + e);
                CallNative.nativeGameServiceLoginStatus(false);
                break;
            case 26:
                Logger.warning("Saved game UI failed: " + e);
                break;
            case 28:
                callback.onResult(new LoadResult(e.getMessage()));
                break;
            case 29:
                callback.onResult(new SaveResult(e.getMessage()));
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
        Snapshot snapshot = ((SnapshotsClient.DataOrConflict<Snapshot>) result).getData();
        try {
            // readFully can throw an IOException, and any exception in this block becomes an error
            // LoadResult that carries its message instead of leaving the listener.
            callback.onResult(new LoadResult(snapshot.getMetadata(), snapshot.getSnapshotContents().readFully()));
        } catch (Exception e) {
            callback.onResult(new LoadResult(e.getMessage()));
        }
    }
}
