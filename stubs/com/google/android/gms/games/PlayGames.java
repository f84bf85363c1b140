/*
 * Stand-in for Play Games Services v2, which needs Google Play services on a device: the sign-in
 * client and the saved games (snapshots) client. Nobody is signed in unless a test's own call
 * signs in (setSignedIn); saved games are kept in files under the app's files dir.
 */
package com.google.android.gms.games;

import android.app.Activity;

public class PlayGames {
    static volatile boolean signedIn = false;

    public static void setSignedIn(boolean signedIn) {
        PlayGames.signedIn = signedIn;
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient(activity);
    }
}
