/*
 * Stand-in for the Bigo Ads SDK, which is not in this repository: a banner load answers its
 * listener on the main looper, failing with the code and message a test's own failNextLoad call
 * gives, else with a banner whose bid price is 0 unless a test's own bidNextLoad call sets it.
 */
package sg.bigo.ads.api;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

public class BannerAdLoader {
    private static AdError nextLoadError;
    private static double nextPrice;

    private final AdLoadListener<BannerAd> listener;

    private BannerAdLoader(AdLoadListener<BannerAd> listener) {
        this.listener = listener;
    }

    /** For a test: the next load fails with this code and message. */
    public static synchronized void failNextLoad(int code, String message) {
        nextLoadError = new AdError(code, message);
    }

    /** For a test: the next banner loaded bids this price. */
    public static synchronized void bidNextLoad(double price) {
        nextPrice = price;
    }

    /**
     * Ignores the request's slot and sizes; in Bigo's SDK the slot decides what loads.
     */
    public void loadAd(BannerAdRequest request) {
        AdError error;
        double price;
        synchronized (BannerAdLoader.class) {
            error = nextLoadError;
            price = nextPrice;
            nextLoadError = null;
            nextPrice = 0;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onAdLoaded(new BannerAd(ActivityThread.currentApplication(), new AdBid(price)));
            }
        });
    }

    public static class Builder {
        private AdLoadListener<BannerAd> listener;

        public Builder withAdLoadListener(AdLoadListener<BannerAd> listener) {
            this.listener = listener;
            return this;
        }

        public BannerAdLoader build() {
            return new BannerAdLoader(listener);
        }
    }
}
