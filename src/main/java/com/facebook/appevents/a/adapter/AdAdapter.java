package com.facebook.appevents.a.adapter;

import android.app.Activity;

import com.facebook.appevents.a.AdJniHelper;

/**
 * Base of every ad adapter. init keeps the activity, the key the game knows the adapter by, the
 * network's ad id and the ad type. The ad goes through idle, loading, loaded, showing and closed;
 * each event an adapter hears from its network updates that state and is reported to the game
 * with the adapter key. The hooks do nothing here, so an adapter adding nothing never loads and
 * never shows.
 */
public class AdAdapter {
    /**
     * The values state takes; an adapter starts at STATE_IDLE.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_SHOWING = 3;
    public static final int STATE_CLOSED = 4;

    protected Activity activity;
    protected String adapterKey;
    protected String adId;
    protected int adType;
    protected int state = STATE_IDLE;

    /**
     * Does not reset state, so an adapter initialised again keeps its current state.
     */
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        this.activity = activity;
        this.adapterKey = adapterKey;
        this.adId = adId;
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    /** A new load may start unless one is running, an ad waits to be shown or is on screen. */
    public boolean isAdCanPreload() {
        return state == STATE_IDLE || state == STATE_CLOSED;
    }

    /**
     * Same test as isReady: true only while a loaded ad has not yet been shown.
     */
    public boolean isAdCanShow() {
        return state == STATE_LOADED;
    }

    public boolean isReady() {
        return state == STATE_LOADED;
    }

    public void preload() {
    }

    /**
     * The token is dropped unless a subclass overrides this.
     */
    public void preload(String token) {
        preload();
    }

    public void show() {
    }

    /**
     * alpha is ignored unless a subclass overrides this.
     */
    public void showWithAlpha(float alpha) {
        show();
    }

    public void hide() {
    }

    public void showBanner() {
    }

    public void hideBanner() {
    }

    public void release() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void nativeAdShow() {
    }

    public void nativeAdClicked() {
    }

    public void nativeAdClosed() {
    }

    public void nativeAdChoiceClicked() {
    }

    /**
     * Empty, not null, when the adapter has no native ad.
     */
    public String getNatvieAdContentJson() {
        return "";
    }

    /**
     * Each event sets state before telling the game, so a game that asks straight back sees the
     * new state.
     */
    public void onSdkAdStartLoading() {
        state = STATE_LOADING;
        AdJniHelper.nativeOnAdStartLoading(adapterKey);
    }

    public void onSdkAdLoaded() {
        state = STATE_LOADED;
        AdJniHelper.nativeOnAdLoaded(adapterKey);
    }

    /** noFill: the network had no ad to give, as against a failed request. */
    public void onSdkAdLoadError(boolean noFill, String message) {
        // Back to idle on any load error, so isAdCanPreload allows a new load at once.
        state = STATE_IDLE;
        AdJniHelper.nativeOnAdLoadError(adapterKey, noFill, message);
    }

    /** The adapter holds no ad of its own: the game goes on to the next one. */
    public void onSdkAdContinue() {
        state = STATE_IDLE;
        AdJniHelper.nativeOnAdContinue(adapterKey);
    }

    public void onSdkAdShowing() {
        state = STATE_SHOWING;
        AdJniHelper.nativeOnAdShowing(adapterKey);
    }

    /**
     * A click leaves the state as it was.
     */
    public void onSdkAdClicked() {
        AdJniHelper.nativeOnAdClicked(adapterKey);
    }

    public void onSdkAdClosed() {
        state = STATE_CLOSED;
        AdJniHelper.nativeOnAdClosed(adapterKey);
    }

    /** A rewarded ad closed after its reward was earned; this ends the show as a close does. */
    public void onSdkVideoAdRewardGot() {
        // Sets closed itself. If the network also reports a close, the state ends the same, and
        // the game gets both events.
        state = STATE_CLOSED;
        AdJniHelper.nativeOnVideoAdRewardGot(adapterKey);
    }

    /**
     * Tells the game only; the state is unchanged.
     */
    public void onPauseGameByAd() {
        AdJniHelper.nativeOnPauseGameByAd(adapterKey);
    }

    /**
     * Price, network and eCPM reports pass their figures straight to the game with the adapter key
     * and leave the state alone.
     */
    public void OnSdkPriceReady(float price) {
        AdJniHelper.nativeOnPriceReady(adapterKey, price);
    }

    public void OnSdkPriceError(String message) {
        AdJniHelper.nativeOnPriceError(adapterKey, message);
    }

    public void OnGotNetworkInfo(String networkInfo) {
        AdJniHelper.nativeOnGotNetworkInfo(adapterKey, networkInfo);
    }

    public void OnGotRealEcpm(float ecpm) {
        AdJniHelper.nativeOnGotRealEcpm(adapterKey, ecpm);
    }
}
