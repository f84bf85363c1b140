/*
 * On each connectivity broadcast, a background thread sorts the active network into a numeric
 * state and reports to native code only whether any usable network exists. It sends
 * "NetworkOnChange" with "1" or "0". The finer state values (Wi-Fi, mobile subtypes, other) never
 * leave this method.
 */
package com.belvalix.returned;

import common.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public void onReceive(final Context context, Intent intent) {
        // The check runs off the receiver's thread, so onReceive returns at once. The captured
        // final context is the only input.
        new Thread(new Runnable() {
            public void run() {
                // 0 means no usable network
                int netWorkState = 0;
                {
                    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connManager.getActiveNetworkInfo();
                    // A null result means no default network, and an unavailable one also leaves
                    // the state at 0.
                    if (info != null && info.isAvailable() ) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI)
                            netWorkState = 1;
                        else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            // LTE becomes 4, GPRS, EDGE and CDMA become 3, and every other mobile
                            // subtype becomes 10.
                            switch (info.getSubtype()) {
                                case TelephonyManager.NETWORK_TYPE_LTE: netWorkState = 4; break;
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_CDMA: netWorkState = 3; break;
                                default:
                                    netWorkState = 10; break;
                            }
                        }
                        else
                            netWorkState = 100;
                    }

                }

                // Only zero versus nonzero matters here. For example, Wi-Fi sets 1, so "1" is
                // sent.
                if (netWorkState != 0) {
                    platform.SendMessage2Cpp("NetworkOnChange", "1");
                }
                else {
                    platform.SendMessage2Cpp("NetworkOnChange", "0");
                }
            }
        }).start();
    }
}
