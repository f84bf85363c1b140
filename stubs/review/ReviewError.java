/*
 * Stand-in for Play Core's review exception: an ApiException whose status code is the review
 * error code.
 */
package review;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class ReviewError extends ApiException {

    public ReviewError(Status status) {
        super(status);
    }
}
