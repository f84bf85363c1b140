package com.facebook.appevents.a.adapter.amazon.bidding;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

/** The Amazon bidding platform: the base platform adapter with nothing added. */
public class AdAdapterAmazonBid extends AdPlatformAdapter {
}
