package com.facebook.appevents.a;

import android.app.Activity;

/** What the ads share: the game's activity, which the start sets. */
public class AdUtils {
    /**
     * Null until the start sets it, so every reader must run after that.
     */
    public static Activity activity;
}
