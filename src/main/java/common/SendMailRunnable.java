/*
 * A Runnable that opens a mail app with the recipient, subject and body filled in, through the
 * game activity held by platform.
 */
package common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import utils.Logger;

/** Opens a mail app with the address, subject and text filled in. */
public class SendMailRunnable implements Runnable {
    private final String mailTo;
    private final String title;
    private final String content;

    public SendMailRunnable(String mailTo, String title, String content) {
        this.mailTo = mailTo;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        // ACTION_SENDTO with a mailto: URI offers only apps that handle that scheme.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mailTo));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        try {
            platform.mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no such app the failure is logged and run returns quietly.
            Logger.warning("no mail app: " + e);
        }
    }
}
