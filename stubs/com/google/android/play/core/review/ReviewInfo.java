/*
 * Stand-in for Play Core's ReviewInfo: the Play Store's answer that a review flow may be shown.
 */
package com.google.android.play.core.review;

public class ReviewInfo {
    public final String packageName;

    public ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
