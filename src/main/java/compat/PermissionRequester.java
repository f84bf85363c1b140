package compat;

import android.app.Activity;
import android.os.Build;

/** Asks for runtime permissions; before Android 6 they are granted at install. */
public class PermissionRequester {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Activity.requestPermissions exists only from API 23. Below that nothing is asked, and no
        // result callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
