/*
 * Stand-in for Play Games' sign-in client: the status answers whether someone is signed in; a
 * sign-in fails with SIGN_IN_REQUIRED while no account is signed in (see PlayGames).
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(PlayGames.signedIn));
    }

    /**
     * No sign-in screen is shown here, unlike Play Games.
     */
    public Task<AuthenticationResult> signIn() {
        if (!PlayGames.signedIn) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "no signed-in account")));
        }
        return Tasks.forResult(new AuthenticationResult(true));
    }
}
