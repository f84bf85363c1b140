/*
 * Stand-in for the Bigo Ads SDK's interaction listener.
 */
package sg.bigo.ads.api;

public interface AdInteractionListener {
    void onAdImpression();

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdError(AdError adError);
}
