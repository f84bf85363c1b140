/*
 * Stand-in for Play Core's callback of a review info request: the Play Store's answer completes
 * the request's task with a ReviewInfo, its error fails it.
 */
package review;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewInfo;

public class ReviewRequestCallback {
    private final ReviewService service;
    private final TaskCompletionSource source;

    public ReviewRequestCallback(ReviewService service, TaskCompletionSource source, TaskCompletionSource errorSource) {
        this.service = service;
        this.source = source;
    }

    public void onReviewInfo(ReviewInfo info) {
        ReviewService.logger.info("onGetLaunchReviewFlowInfo (%s)", service.packageName);
        source.trySetResult(info);
    }

    public void onError(Exception error) {
        source.trySetException(error);
    }
}
