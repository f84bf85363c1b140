package dialogs;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import common.platform;

import utils.Logger;

/**
 * A dialog with a title and one button. The button opens the game's page in the first of the
 * given market apps that is installed, else in the Play Store or on the web store.
 */
public class ShowDialogRunnable implements Runnable {
    private final String title;
    private final boolean cancelable;
    private final String button;
    private final String[] markets;
    private final int mode;

    public ShowDialogRunnable(String title, boolean cancelable, String button, String[] markets, int mode) {
        this.title = title;
        this.cancelable = cancelable;
        this.button = button;
        this.markets = markets;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Needs the UI thread. The button's default dismiss is kept, so the dialog closes once the
        // market is opened.
        new AlertDialog.Builder(platform.mActivity)
                .setTitle(title)
                .setCancelable(cancelable)
                .setPositiveButton(button, (dialog, which) -> openMarket())
                .show();
    }

    private void openMarket() {
        String packageName = platform.getPackageName();
        // The first installed market in array order wins. An empty array goes straight to the
        // fallback.
        for (String market : markets) {
            if (platform.isInstalledApp(market)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                intent.setPackage(market);
                platform.mActivity.startActivity(intent);
                return;
            }
        }
        // No listed market is installed: the Play Store app is tried, or else the web page.
        Logger.openMarket(platform.mActivity, packageName);
    }
}
