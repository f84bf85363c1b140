package channel;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.ump.UserMessagingPlatform;

import common.CallNative;
import common.platform;

import utils.Logger;

/**
 * Mode 5 (off the UI thread): fetches the advertising id, keeps it and hands it to the game.
 * Mode 6 (on the UI thread): shows the privacy options form.
 */
public class TaskRunnable implements Runnable {
    private final int mode;

    public TaskRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        // Any mode other than 5 shows the privacy form.
        if (mode == 5) {
            try {
                // getAdvertisingIdInfo blocks and throws on the main thread, so mode 5 must run
                // off it.
                String id = AdvertisingIdClient.getAdvertisingIdInfo(platform.mActivity).getId();
                ChannelInfo.googleId = id;
                Logger.setString("return_googleId", id);
                CallNative.nativeBulldogRequestInterstitialAdMapCallback(id);
            } catch (Exception e) {
                Logger.warning("getAdvertisingIdInfo failed: " + e);
            }
        } else {
            // Must run on the UI thread. A form error is only logged; nothing retries.
            UserMessagingPlatform.showPrivacyOptionsForm(platform.mActivity, formError -> {
                if (formError != null) {
                    Logger.warning("privacy options form: " + formError.getMessage());
                }
            });
        }
    }
}
