/*
 * Handles a successful Play Games task: mode 0 reports whether the player is signed in to the
 * game, any other mode launches the returned intent.
 */
package savedgames;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.tasks.OnSuccessListener;

import common.CallNative;

/** Mode 0: a sign-in's status goes to the game; 1: the saved-game UI's intent is started. */
public class ActivityResultListener implements OnSuccessListener {
    /**
     * The request code the saved-games UI's result comes back with in onActivityResult.
     */
    public static final int RC_SAVED_GAMES = 9009;
    private final Activity activity;
    private final int mode;

    public ActivityResultListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(Object result) {
        if (mode == 0) {
            CallNative.nativeGameServiceLoginStatus(((AuthenticationResult) result).isAuthenticated());
        } else {
            // The result is cast by mode, so a mismatched mode throws ClassCastException.
            activity.startActivityForResult((Intent) result, RC_SAVED_GAMES);
        }
    }
}
