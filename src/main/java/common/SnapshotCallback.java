package common;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import savedgames.LoadResult;
import savedgames.SaveResult;

/**
 * Hands a result back to platform. Mode 0: the review flow finished; 1: a save's result; 2: a
 * load's result; 3: a forced save's result.
 */
public class SnapshotCallback implements OnCompleteListener {
    private final int mode;

    public SnapshotCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void onComplete(Task task) {
        // Every completed task goes to the review handler, whatever the mode.
        platform.onReviewFlowFinished(task);
    }

    public void onResult(Object result) {
        // Mode 0 and any other mode ignore results. The result's type must match the mode, or the
        // cast throws.
        switch (mode) {
            case 1:
                platform.onSaveSnapshotResult((SaveResult) result);
                break;
            case 2:
                platform.onLoadSnapshotResult((LoadResult) result);
                break;
            case 3:
                platform.onForceSaveSnapshotResult((SaveResult) result);
                break;
        }
    }
}
