/*
 * Stand-in for Play Core's request to the review service: run on the connector's handler, the
 * Play Store answers the review info request for the connector's package.
 */
package playcore;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewInfo;

import review.ReviewRequestCallback;

public class ServiceRequest implements Runnable {
    private final ServiceConnector connector;
    private final ReviewRequestCallback callback;

    public ServiceRequest(ServiceConnector connector, TaskCompletionSource source, TaskCompletionSource errorSource,
                          ReviewRequestCallback callback) {
        this.connector = connector;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Always succeeds; Play Core's request can fail.
        callback.onReviewInfo(new ReviewInfo(connector.packageName));
    }
}
