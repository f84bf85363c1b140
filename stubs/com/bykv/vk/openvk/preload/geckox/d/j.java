/*
 * Stand-in for Pangle's log helper, which the code calls by its internal name: w writes its parts,
 * joined, as a warning to the Android log.
 */
package com.bykv.vk.openvk.preload.geckox.d;

import android.util.Log;

public class j {

    public static void w(Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        Log.w("Pangle", message.toString());
    }
}
