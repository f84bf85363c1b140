package com.facebook.appevents.a.adapter.fyber;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

/** The Fyber platform: the base platform adapter with nothing added. */
public class AdAdapterFyber extends AdPlatformAdapter {
}
