package com.facebook.appevents.a.adapter.facebook.bidding;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

/** The Facebook bidding platform: the base platform adapter with nothing added. */
public class AdAdapterFacebookBid extends AdPlatformAdapter {
}
