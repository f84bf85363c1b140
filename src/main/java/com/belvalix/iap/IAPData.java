/*
 * Stores and reads a single string, the IAP version last recorded, in a private preferences file
 * kept apart from the game's other preferences.
 */
package com.belvalix.iap;

import android.content.Context;
import android.content.SharedPreferences;

/** What the last IAP version was, kept in the IAP preferences file. */
public class IAPData {
    private static final String PREFS_FILE = "Cocos2dxPrefsFileIAP";
    private static final String KEY_LAST_IAP_VERSION = "last_iap_version";
    private final SharedPreferences prefs;

    public IAPData(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    public String getLastIAPVersion() {
        // Gives an empty string when no version was ever stored.
        return prefs.getString(KEY_LAST_IAP_VERSION, "");
    }

    public void setLastIAPVersion(String version) {
        // apply writes to disk in the background, but a get made right afterwards already sees the
        // new value.
        prefs.edit().putString(KEY_LAST_IAP_VERSION, version).apply();
    }
}
