/*
 * Interstitial adapter that adds nothing of its own and takes all its behavior from the base
 * AdAdapter.
 */
package com.facebook.appevents.a.adapter.criteo.bidding;

import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterInterstitialCriteoBid extends AdAdapter {
}
