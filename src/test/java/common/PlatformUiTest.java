/*
 * Drives the platform's store, review, dialog, mail, privacy and Play Games calls on a Robolectric
 * AppActivity. It checks the intents they start, the dialogs they show and the results they pass
 * to the game through CallNative.calls. Much of this work is posted to the main looper, so the
 * helpers idle it before reading started activities or dialogs. Whether an app is present is set
 * with install(), and the Play Store is present only in tests that install com.android.vending.
 * Static state shared across tests is reset before each test: the recorded calls, the review
 * launches, the sign-in flag and the force-update flag.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.games.PlayGames;
import com.google.android.play.core.review.ReviewManager;

import java.util.Arrays;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** Store and review (job 9), dialogs (job 10) and Play Games (job 11), as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class PlatformUiTest {
    /**
     * The store page on the web, used when no store app is taken; the package name is appended.
     */
    private static final String WEB = "https://play.google.com/store/apps/details?id=";
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        CallNative.calls.clear();
        ReviewManager.launched.clear();
        PlayGames.setSignedIn(false);
        // Reset so a force-update shown by an earlier test does not carry over into this one.
        platform.isForceUpdateGame = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first, so an activity started from posted work is recorded; gives null when none was
     * started.
     */
    private Intent started() {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Installs the package and gives it a MAIN/LAUNCHER activity, so it is both installed and
     * launchable when the platform looks it up.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Clicks the positive button of the newest dialog and returns that dialog, so callers can
     * check whether it stayed open.
     */
    private static AlertDialog clickUpdate() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    // job 9
    @Test
    public void storePageOpensInThePlayStoreAppElseOnTheWeb() throws Exception {
        // With no Play Store installed, both calls fall back to the web. The Bulldog variant uses
        // http and appends referrer pid%3Dpush, which is the URL-encoded pid=push.
        platform.showMarket("com.other");
        assertEquals(WEB + "com.other", started().getDataString());
        platform.showMarketForBulldog("com.other");
        assertEquals("http://play.google.com/store/apps/details?id=com.other&referrer=pid%3Dpush", started().getDataString());

        install("com.android.vending");
        platform.showSelfMarket();
        Intent intent = started();
        assertEquals("market://details?id=org.cocos2dx.cpp", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
        platform.showMarketForBulldog("com.other");
        intent = started();
        assertEquals("market://details?id=com.other&referrer=pid%3Dpush", intent.getDataString());
        assertEquals("com.google.android.finsky.activities.LaunchUrlHandlerActivity", intent.getComponent().getClassName());
    }

    @Test
    public void evaluateWithoutThePlayStoreOpensTheOwnStorePage() {
        // With no Play Store, the review flow is not used and the app's own store page opens
        // instead.
        platform.showEvaluate();
        assertEquals(WEB + "org.cocos2dx.cpp", started().getDataString());
        assertTrue(ReviewManager.launched.isEmpty());
    }

    @Test
    public void reviewFlowWithThePlayStoreRunsToItsEnd() throws Exception {
        install("com.android.vending");
        // The review completes later, so the test polls up to 500 times at 10 ms intervals for the
        // launch.
        platform.requestReviewFlow();
        for (int i = 0; i < 500 && ReviewManager.launched.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("org.cocos2dx.cpp", ReviewManager.launched.get(0).packageName);
        // A review flow that reaches its launch starts no store page.
        assertNull(started());
    }

    // job 10
    @Test
    public void showDialogButtonOpensTheFirstInstalledMarket() {
        // Market packages are tried in order and the first installed one is used. Here none is
        // installed, so the button opens the web page.
        String[] markets = {"com.missing.market", "com.other.market"};
        platform.showDialog("Rate us", "Go", markets);
        clickUpdate();
        assertEquals(WEB + "org.cocos2dx.cpp", started().getDataString());

        install("com.other.market");
        platform.showDialog("Rate us", "Go", markets);
        idle();
        assertEquals("Rate us", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        clickUpdate();
        Intent intent = started();
        assertEquals("market://details?id=org.cocos2dx.cpp", intent.getDataString());
        assertEquals("com.other.market", intent.getPackage());
    }

    @Test
    public void updateDialogOpensTheStoreAndOnlyACancelableOneCloses() {
        // The one-argument form is cancelable, so the click opens the store and closes the dialog.
        platform.showUpdateGameDialog("New version");
        idle();
        assertEquals("New version", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(clickUpdate().isShowing());
        assertEquals(WEB + "org.cocos2dx.cpp", started().getDataString());

        // With false, the dialog cannot be cancelled and stays shown after the click, while still
        // opening the store.
        platform.showUpdateGameDialog("Must update", false);
        idle();
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        assertTrue(clickUpdate().isShowing());
        assertEquals(WEB + "org.cocos2dx.cpp", started().getDataString());
    }

    @Test
    public void forceUpdateShowsOnlyTheFirstRequest() {
        // Only the first force-update shows a dialog, and it cannot be cancelled; the second
        // request shows nothing.
        platform.forceUpdateGame("first");
        platform.forceUpdateGame("second");
        idle();
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("first", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void sendMailAndPrivacySettings() {
        // Mail goes out as ACTION_SENDTO to a mailto: URI, with the subject and body as extras.
        platform.sendMail("help@example.com", "Bug", "It broke");
        Intent intent = started();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:help@example.com", intent.getDataString());
        assertEquals("Bug", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("It broke", intent.getStringExtra(Intent.EXTRA_TEXT));

        assertTrue(platform.isPrivacySettingsButtonEnabled());
        platform.showPrivacySettings();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    // job 11
    @Test
    public void loginStatusReachesTheGame() {
        // The check and the login attempt each report the current sign-in state once, in call
        // order.
        platform.checkGameServiceLoginStatus();
        platform.tryGameServiceLogin();
        idle();
        PlayGames.setSignedIn(true);
        platform.checkGameServiceLoginStatus();
        platform.tryGameServiceLogin();
        idle();
        assertEquals(Arrays.asList("nativeGameServiceLoginStatus[false]", "nativeGameServiceLoginStatus[false]",
                "nativeGameServiceLoginStatus[true]", "nativeGameServiceLoginStatus[true]"), CallNative.calls);
    }

    @Test
    public void savedGameUiStartsOnlyWhenSignedIn() {
        // Signed out, nothing starts; signed in, the saved-game picker starts for a result with
        // maxSnapshots 5.
        platform.showSavedGameUI();
        assertNull(started());
        PlayGames.setSignedIn(true);
        platform.showSavedGameUI();
        idle();
        IntentForResult result = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT", result.intent.getAction());
        assertEquals(5, result.intent.getIntExtra("maxSnapshots", 0));
    }

    @Test
    public void savedDataComesBackAndEachResultReachesTheGame() {
        PlayGames.setSignedIn(true);
        // Save, load, force-save over the same slot, then load again. A save result lists success,
        // an empty error, the name and description, then 600 before 30, the bytes and further
        // values, so only its prefix is compared. A load result gives 30 before 600 and ends with
        // the bytes.
        platform.saveSnapshot("slot", "Level 3", 30, 600, 0, new byte[]{1, 2});
        idle();
        platform.loadDefaultSnapshot("slot");
        idle();
        platform.forceSaveSnapshot("slot", "Level 4", 40, 700, 0, new byte[]{3});
        idle();
        platform.loadDefaultSnapshot("slot");
        idle();
        assertEquals(4, CallNative.calls.size());
        assertTrue(CallNative.calls.get(0), CallNative.calls.get(0).startsWith("nativeSaveSnapshotResult[true, , slot, Level 3, 600, 30, [1, 2], "));
        assertEquals("nativeLoadSnapshotResult[true, , 30, 600, slot, Level 3, [1, 2]]", CallNative.calls.get(1));
        assertTrue(CallNative.calls.get(2), CallNative.calls.get(2).startsWith("nativeSaveSnapshotResult[true, , slot, Level 4, 700, 40, [3], "));
        assertEquals("nativeLoadSnapshotResult[true, , 40, 700, slot, Level 4, [3]]", CallNative.calls.get(3));
    }

    @Test
    public void savedGamesFailWithoutSignInAndTheGameHearsTheError() {
        // Signed out, each of the three calls reports false with the error 4: no signed-in account
        // and empty or zero fields, in call order.
        platform.saveSnapshot("slot", "c", 1, 1, 0, new byte[]{1});
        platform.forceSaveSnapshot("slot", "c", 1, 1, 0, new byte[]{1});
        platform.loadDefaultSnapshot("slot");
        idle();
        assertEquals(Arrays.asList(
                "nativeSaveSnapshotResult[false, 4: no signed-in account, , , 0, 0, [], 0, ]",
                "nativeSaveSnapshotResult[false, 4: no signed-in account, , , 0, 0, [], 0, ]",
                "nativeLoadSnapshotResult[false, 4: no signed-in account, 0, 0, , , []]"), CallNative.calls);
    }
}
