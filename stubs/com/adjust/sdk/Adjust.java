/*
 * Stand-in for the Adjust attribution SDK, which is not in this repository: each tracked event and
 * ad revenue is logged and kept, in order, in tracked.
 */
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Adjust {

    public static final List<Object> tracked = Collections.synchronizedList(new ArrayList<>());

    public static void trackEvent(AdjustEvent event) {
        tracked.add(event);
        Log.d("Adjust", "trackEvent " + event.eventToken + " " + event.revenue + " " + event.currency);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        tracked.add(adRevenue);
        Log.d("Adjust", "trackAdRevenue " + adRevenue.source + " " + adRevenue.revenue + " " + adRevenue.currency
                + " " + adRevenue.adRevenueNetwork + " " + adRevenue.adRevenueUnit + " " + adRevenue.adRevenuePlacement);
    }
}
