package com.facebook.appevents.a.adapter.unity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

/** The Unity Ads platform: the base platform adapter with nothing added. */
public class AdAdapterUnity extends AdPlatformAdapter {
}
