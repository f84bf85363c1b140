/*
 * Stand-in for the Bigo Ads SDK's bid on an ad: its price; the outcome the bidder is told is logged.
 */
package sg.bigo.ads.api;

import android.util.Log;

public class AdBid {
    private final double price;

    AdBid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Only logs; Bigo's SDK reports outcomes.
     */
    public void notifyWin(double secondPrice, String secondBidder) {
        Log.d("Bigo", "notifyWin " + price + " second " + secondPrice);
    }

    public void notifyLoss(double firstPrice, String firstBidder, int lossReason) {
        Log.d("Bigo", "notifyLoss " + price + " first " + firstPrice + " reason " + lossReason);
    }
}
