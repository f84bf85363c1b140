package com.google.android.gms.internal.ads;

import android.content.Context;

/** Drops a preferences file, on disk and in memory. */
public class k_2 {

    public static boolean k(Context context, String name) {
        return context.deleteSharedPreferences(name);
    }
}
