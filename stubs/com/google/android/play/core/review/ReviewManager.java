/*
 * Stand-in for Play Core's review manager, which the code calls by its internals: service holds
 * the review service; launchReviewFlow(activity, info) launches the review flow. The Play Store's
 * review screen is not here: each launch is kept in launched and the flow completes on the main
 * looper.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import review.ReviewService;

public class ReviewManager {
    public static final List<ReviewInfo> launched = Collections.synchronizedList(new ArrayList<>());
    public final ReviewService service;

    public ReviewManager(ReviewService service) {
        this.service = service;
    }

    /**
     * The activity is not used here.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        ReviewService.logger.info("launchReviewFlow (%s)", info.packageName);
        launched.add(info);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.trySetResult(null));
        return source.getTask();
    }
}
