/*
 * Passes the review-info task, successful or not, to platform.onReviewInfoResult together with the
 * ReviewManager it came from; mode does not change this.
 */
package reviewtasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;

import common.platform;

/** Hands the review info request's outcome to platform. */
public class ReviewCompleteListener implements OnCompleteListener {
    /**
     * The manager that started the request, kept for platform's handler.
     */
    private final ReviewManager manager;
    private final int mode;

    public ReviewCompleteListener(ReviewManager manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task task) {
        platform.onReviewInfoResult(manager, task);
    }
}
