package common;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2dx.lib.R;

/**
 * The update dialog: its button opens the game's store page. A dialog that cannot be cancelled
 * stays up after the button, so the game cannot go on without updating.
 */
public class UpdateGameDialog implements Runnable {
    private final String content;
    private final boolean canCancel;

    public UpdateGameDialog(String content, boolean canCancel) {
        this.content = content;
        this.canCancel = canCancel;
    }

    @Override
    public void run() {
        // Builds and shows a dialog, so it has to run on the UI thread after platform.mActivity is
        // set.
        AlertDialog.Builder builder = new AlertDialog.Builder(platform.mActivity)
                .setMessage(content)
                .setCancelable(canCancel)
                .setPositiveButton(R.string.update_button, null);
        if (canCancel) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        AlertDialog dialog = builder.show();
        // The listener is set after show(), because getButton gives nothing before that. Replacing
        // it stops the button from closing the dialog by default, so only a cancellable dialog is
        // dismissed here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            platform.showSelfMarket();
            if (canCancel) {
                dialog.dismiss();
            }
        });
    }
}
