package com.facebook.appevents.a.adapter.mintegral;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

/** The Mintegral platform: the base platform adapter with nothing added. */
public class AdAdapterMintegral extends AdPlatformAdapter {
}
