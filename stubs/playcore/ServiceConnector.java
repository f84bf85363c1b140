/*
 * Stand-in for Play Core's connection to the Play Store's review service: requests run on its own
 * background handler, where the Play Store would answer them.
 */
package playcore;

import android.os.Handler;
import android.os.HandlerThread;

public class ServiceConnector {
    public final String packageName;
    private final Handler handler;

    public ServiceConnector(String packageName) {
        this.packageName = packageName;
        HandlerThread thread = new HandlerThread("PlayCore-ReviewService");
        thread.setDaemon(true);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }
}
