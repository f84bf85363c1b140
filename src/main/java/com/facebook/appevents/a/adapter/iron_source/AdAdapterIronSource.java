package com.facebook.appevents.a.adapter.iron_source;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

/** The ironSource platform: the base platform adapter with nothing added. */
public class AdAdapterIronSource extends AdPlatformAdapter {
}
