/*
 * Shows the uncancellable update dialog and makes random ids.
 */
package game;

import common.UpdateGameDialog;
import common.platform;

import java.util.UUID;

/** The forced update dialog, and random ids. */
public class GameUpdater {

    public static void updateGame(String message) {
        // runOnUiThread, since the dialog must be built on the UI thread.
        platform.mActivity.runOnUiThread(new UpdateGameDialog(message, false));
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }
}
