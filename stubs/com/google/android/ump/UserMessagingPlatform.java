/*
 * Stand-in for the User Messaging Platform (Google's consent SDK): the privacy options form is a
 * plain dialog; closing it reports the dismissal with no error.
 */
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public class UserMessagingPlatform {

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("Manage how your data is used for ads.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> listener.onConsentFormDismissed(null))
                .show();
    }
}
