/*
 * Handles the Install Referrer client's connection result: on OK it reads the referrer from the
 * service and stores it through ReferrerReceiver as the referrer channel, but only when none is
 * stored yet, then ends the connection. Other response codes and disconnects are only logged.
 */
package install;

import android.content.Context;

import app.referrer.ReferrerReceiver;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import utils.Logger;

/**
 * Once the Install Referrer service answers, its referrer is kept as the referrer channel unless
 * one is already kept; the connection is then closed.
 */
public class ReferrerConnectionListener implements InstallReferrerStateListener {
    private final InstallReferrerClient client;
    private final Context context;
    private final boolean retried;
    private final int mode;

    public ReferrerConnectionListener(InstallReferrerClient client, Context context, boolean retried, int mode) {
        this.client = client;
        this.context = context;
        this.retried = retried;
        this.mode = mode;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            Logger.warning("install referrer unavailable: " + responseCode);
            return;
        }
        try {
            String referrer = client.getInstallReferrer().getInstallReferrer();
            // Null or empty referrers are skipped, and a channel already stored is never replaced,
            // so the first referrer seen wins.
            if (referrer != null && !referrer.isEmpty() && ReferrerReceiver.getReferrerChannel(context).isEmpty()) {
                ReferrerReceiver.putReferrerChannel(context, referrer);
            }
        } catch (Exception e) {
            // A failing service call is logged; the connection is still ended below.
            Logger.warning("install referrer: " + e);
        }
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        Logger.warning("install referrer service disconnected");
    }
}
