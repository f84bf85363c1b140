package com.facebook.appevents.a.adapter.pangle;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

/** The Pangle platform: the base platform adapter with nothing added. */
public class AdAdapterPangle extends AdPlatformAdapter {
}
