/*
 * Loads and shows Facebook Audience Network rewarded videos using the rewarded-interstitial
 * experience. When the base adapter allows it, preload replaces any earlier ad, resets the reward
 * flag and starts a load whose listener reports back to the base adapter. Completing the video
 * only sets isAdRewardGot. On close, that flag decides whether a reward or a plain close is
 * reported.
 */
package com.facebook.appevents.a.adapter.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdExperienceType;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterVideoFacebook extends AdAdapter {
    public RewardedVideoAd rewardedVideoAd = null;
    /**
     * Set by the completion callback, read when the video closes, and reset at each preload.
     */
    public boolean isAdRewardGot = false;

    @Override
    public void onDestroy() {
        if (this.rewardedVideoAd != null) {
            this.rewardedVideoAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void preload() {
        if (isAdCanPreload()) {
            if (this.rewardedVideoAd != null) {
                this.rewardedVideoAd.destroy();
                this.rewardedVideoAd = null;
            }
            this.rewardedVideoAd = new RewardedVideoAd(this.activity, this.adId);
            RewardedVideoAd.RewardedVideoLoadAdConfig buildLoadAdConfig = this.rewardedVideoAd.buildLoadAdConfig().withAdListener(new RewardedVideoAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    AdAdapterVideoFacebook.this.onSdkAdClicked();
                    AdAdapterVideoFacebook.this.onPauseGameByAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdAdapterVideoFacebook.this.onSdkAdLoaded();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A no-fill error sets the flag to true; the message is the code in 【】
                    // brackets followed by the SDK's error text.
                    AdAdapterVideoFacebook.this.onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, "【" + adError.getErrorCode() + "】" + adError.getErrorMessage());
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // The game is paused when the impression is logged rather than at load.
                    AdAdapterVideoFacebook.this.onPauseGameByAd();
                }

                @Override
                public void onRewardedVideoClosed() {
                    // A video closed after completing reports the reward in place of
                    // onSdkAdClosed. For example, complete then close gives onSdkVideoAdRewardGot,
                    // while close without completing gives onSdkAdClosed.
                    if (AdAdapterVideoFacebook.this.isAdRewardGot) {
                        AdAdapterVideoFacebook.this.onSdkVideoAdRewardGot();
                    } else {
                        AdAdapterVideoFacebook.this.onSdkAdClosed();
                    }
                }

                @Override
                public void onRewardedVideoCompleted() {
                    AdAdapterVideoFacebook.this.isAdRewardGot = true;
                }
            }).withFailOnCacheFailureEnabled(true).withAdExperience(AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL).build();
            // Reset before loading so a reward earned on an earlier ad cannot carry over to this
            // one.
            this.isAdRewardGot = false;
            onSdkAdStartLoading();
            this.rewardedVideoAd.loadAd(buildLoadAdConfig);
        }
    }

    @Override
    public void show() {
        if (isAdCanShow()) {
            onSdkAdShowing();
            this.rewardedVideoAd.show();
        } else {
            // When showing is not allowed the ad is reported as closed, never as rewarded.
            onSdkAdClosed();
        }
    }
}
