/*
 * Stand-in for the AppLovin SDK, which is not in this repository: one SDK per application. Starting
 * it completes on the main looper and reports to its listener. Loads (of the MAX ads and of the
 * ad service) answer on the main looper: they fail with the code and message a test's own
 * failNextLoad call gives, else they fill with an ad whose revenue is 0 unless a test's own
 * setRevenue call sets it.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    private final Context appContext;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinAdService adService = new AppLovinAdService(this);
    private boolean initialized;
    private double revenue;
    private MaxError nextLoadError;

    private AppLovinSdk(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Unlike the AppLovin SDK's single instance, a new application context gives a new SDK
        // here, without any revenue or failure a test set.
        if (instance == null || instance.appContext != appContext) {
            instance = new AppLovinSdk(appContext);
        }
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        runOnMain(() -> {
            sdk.initialized = true;
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    /** For a test: the next load fails with this code and message. */
    public synchronized void failNextLoad(int code, String message) {
        nextLoadError = new MaxError(code, message);
    }

    /** For a test: the revenue of the ads filled from now on. */
    public synchronized void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    /** Answers a load on the main looper: the failure a test set, else a new ad for adUnitId. */
    public synchronized void answerLoad(String adUnitId, LoadAnswer answer) {
        MaxError error = nextLoadError;
        nextLoadError = null;
        MaxAd ad = new MaxAd(adUnitId, revenue);
        runOnMain(() -> {
            if (error != null) {
                answer.failed(error);
            } else {
                answer.filled(ad);
            }
        });
    }

    public interface LoadAnswer {
        void filled(MaxAd ad);

        void failed(MaxError error);
    }

    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
