/*
 * Stand-in for Play Core's review service client. It has a connector only when the Play Store
 * app (com.android.vending) is installed; without one the caller takes its own error path.
 */
package review;

import android.content.Context;
import android.content.pm.PackageManager;

import playcore.PlayCoreLogger;
import playcore.ServiceConnector;

public class ReviewService {
    public static final PlayCoreLogger logger = new PlayCoreLogger("PlayCore");
    public final String packageName;
    public final ServiceConnector connector;

    public ReviewService(Context context) {
        packageName = context.getPackageName();
        connector = isPlayStoreInstalled(context) ? new ServiceConnector(packageName) : null;
    }

    private static boolean isPlayStoreInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
