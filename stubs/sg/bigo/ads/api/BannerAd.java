/*
 * Stand-in for the Bigo Ads SDK's banner: its view, its bid, and its interaction listener, which
 * hears the impression once the view is on screen. A destroyed banner hears nothing more.
 */
package sg.bigo.ads.api;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAd {
    private final AdBid bid;
    private final FrameLayout view;
    private AdInteractionListener listener;
    private boolean impressionReported;
    private boolean destroyed;

    BannerAd(Context context, AdBid bid) {
        this.bid = bid;
        this.view = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener != null && !destroyed && !impressionReported) {
                    impressionReported = true;
                    listener.onAdImpression();
                }
            }
        };
    }

    public AdBid getBid() {
        return bid;
    }

    public FrameLayout adView() {
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
