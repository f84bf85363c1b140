/*
 * Stand-in for the TikTok Business SDK's ad revenue details of an event.
 */
package tiktokevents;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsInfoBuilder {
    public String adsType;
    public String mediationPlatform;
    public String network;
    public double revenue;
    public boolean userAdRevenue;
    public int adCount;
    public boolean revenueValid;
    public String extra;

    public static AdsInfoBuilder create() {
        return new AdsInfoBuilder();
    }

    public JSONObject build() {
        try {
            return new JSONObject().put("ads_type", adsType).put("mediation_platform", mediationPlatform)
                    .put("network", network).put("revenue", revenue).put("user_ad_revenue", userAdRevenue)
                    .put("ad_count", adCount).put("revenue_valid", revenueValid).put("extra", extra);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
