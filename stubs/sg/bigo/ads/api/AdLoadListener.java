/*
 * Stand-in for the Bigo Ads SDK's load listener.
 */
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onError(AdError adError);

    void onAdLoaded(T ad);
}
