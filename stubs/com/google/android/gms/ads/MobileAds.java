/*
 * Stand-in for Google Mobile Ads, which is not in this repository. Starting it completes on the
 * main looper and reports to its listener. Requests (ad loads and query info) answer on the main
 * looper: the next one fails with the code and message a test's own failNextRequest call gives
 * (a network error, code 2, comes before any response, so it has no response info), else it fills. A filled ad's impression pays the micros a test's own payNextImpression call
 * gives, else 0.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

public class MobileAds {
    private static boolean appMuted;
    private static LoadAdError nextRequestError;
    private static long nextImpressionMicros;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Starting finishes at once here; the real SDK first starts its mediation adapters.
        runOnMain(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static synchronized void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static synchronized boolean isAppMuted() {
        return appMuted;
    }

    /** For a test: the next request fails with this code and message. */
    public static synchronized void failNextRequest(int code, String message) {
        nextRequestError = new LoadAdError(code, message, code == 2 ? null : new ResponseInfo(null));
    }

    /** For a test: the next impression pays these micros (USD). */
    public static synchronized void payNextImpression(long valueMicros) {
        nextImpressionMicros = valueMicros;
    }

    static synchronized AdValue takeImpressionValue() {
        AdValue value = new AdValue(AdValue.PrecisionType.ESTIMATED, "USD", nextImpressionMicros);
        nextImpressionMicros = 0;
        return value;
    }

    /** Answers a request on the main looper: with the failure a test set, else as filled. */
    public static void answerRequest(String adUnitId, Consumer<ResponseInfo> filled, Consumer<LoadAdError> failed) {
        LoadAdError error;
        synchronized (MobileAds.class) {
            error = nextRequestError;
            nextRequestError = null;
        }
        runOnMain(() -> {
            if (error != null) {
                failed.accept(error);
            } else {
                filled.accept(new ResponseInfo(new AdapterResponseInfo("AdMob", adUnitId)));
            }
        });
    }

    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
