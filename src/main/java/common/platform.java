/*
 * Exposes the game's Android side as static entry points: each method either reads device or app
 * state, stores values in SharedPreferences, or forwards work to Play Games snapshots, the Play
 * in-app review service, Firebase Remote Config, Adjust, the Facebook event logger or the TikTok
 * tracker. Results that arrive later are sent back into native code through CallNative methods,
 * for example snapshot results, old key/value data and the Remote Config completion signal. Most
 * methods dereference mActivity, so init must run first. initTiktokSDK must run before
 * sendTiktokEvent, and setGameLaunchFinished before SendMessage2Cpp. Preference rewrites follow
 * the order prepareReloadUserDefault, then either wroteToUserDefaultFileSuccess or
 * wroteToUserDefaultFileFailed.
 */
package common;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import callbacks.PlatformCallback;

import channel.ChannelInfo;
import channel.TaskRunnable;

import compat.PermissionRequester;

import configfetch.FetchHandler;
import configfetch.FetchMetadata;

import dialogs.ShowDialogRunnable;

import executors.DirectExecutor;

import facebook.FacebookHolder;

import fetch.FetchContinuation;

import firebase.RemoteConfigHolder;

import game.AppState;
import game.EvaluateRunnable;
import game.GameUpdater;

import listeners.FetchCompleteListener;

import playcore.PlayCoreLogger;
import playcore.ServiceConnector;
import playcore.ServiceRequest;

import app.referrer.ReferrerReceiver;

import remoteconfig.ActivateContinuation;
import remoteconfig.RemoteConfig;

import review.ReviewError;
import review.ReviewRequestCallback;
import review.ReviewService;

import reviewerrors.ReviewErrorCodes;

import reviewtasks.ReviewCompleteListener;

import savedgames.ActivityResultListener;
import savedgames.LoadResult;
import savedgames.SaveFailureListener;
import savedgames.SaveResult;
import savedgames.SaveSuccessListener;

import tiktok.TikTokEventSender;

import tiktokevents.AdsInfoBuilder;
import tiktokevents.EventBuilder;
import tiktokevents.EventCurrency;

import tiktoksdk.TiktokTracker;

import utils.AesCipher;
import utils.Bundles;
import utils.Logger;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.belvalix.google.RedFirebaseAnalytics;
import com.tiktok.appevents.TTAppEventLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class platform {
    /**
     * Key of an int flag that getLocalSharedDeviceId reads through getIntForKey, so it lives in
     * the Cocos2dxPrefsFiles preferences. A value of 0, or no entry, means the storage permission
     * has not yet been requested.
     */
    public static final String SP_KEY_UserPermission_WriteExternalStorage = "diu_did_up_293";
    /**
     * The older preferences file read only by convertOldKVData. The typed getters and setters
     * below use "Cocos2dxPrefsFiles", with an s, so they never see these entries.
     */
    private static final String cocos2dxPrefsFile = "Cocos2dxPrefsFile";
    /**
     * Latch that lets GameUpdater.updateGame run at most once per process. It is set before the
     * call, so an update that throws is not retried either.
     */
    public static boolean isForceUpdateGame = false;
    /**
     * Gate for SendMessage2Cpp. Only setGameLaunchFinished sets it, and nothing here resets it.
     */
    public static boolean mIsGameLaunchFinished = false;
    /**
     * Set by init. Almost every method uses it without a null check, so calls made before init
     * throw NullPointerException. showEvaluate is the one exception.
     */
    public static Activity mActivity;
    /**
     * Created lazily on the UI thread by createTiktokEventSender. While it is null,
     * sendTiktokEvent drops events with a warning.
     */
    private static TikTokEventSender tiktokEventSender;
    /**
     * Preference file names, without the ".xml" suffix, that prepareReloadUserDefault backs up and
     * the two wroteToUserDefault methods clean up or restore.
     */
    static final Set<String> sUsedSPs;

    static {
        // The suffix ".xml" or ".xml_backup" is appended later when file paths are built under
        // getUserDefaultFilePath.
        SharedPrefNames names = new SharedPrefNames();
        names.add("Cocos2dxPrefsFile");
        names.add("Cocos2dxPrefsFiles");
        names.add("Cocos2dxPrefsFileIAP");
        sUsedSPs = names;
    }

    /**
     * AES helper built on the first call to getStringForAES and reused afterwards.
     */
    public static AesCipher mAes;

    /**
     * Only the activity reference is stored. Later, UI-thread posts, preference access, Play Games
     * clients and package queries all go through it.
     */
    public static void init(Activity activity) {
        mActivity = activity;
    }


    public static void forceUpdateGame(String forceMessage) {
        // The try block also covers updateGame, and exceptions from it are dropped silently. The
        // flag stays true after such a failure.
        try {
            if (!isForceUpdateGame) {
                isForceUpdateGame = true;
                GameUpdater.updateGame(forceMessage);
            }
        } catch (Exception e) {
        }
    }

    public static void sendMail(String mailTo, String title, String content) {
        // Returns at once. The mail runnable runs later on the UI thread, so callers get no result
        // or error back.
        mActivity.runOnUiThread(new SendMailRunnable(mailTo, title, content));

    }

    public static void setMultipleTouchEnabled(boolean enable) {
        Cocos2dxHelper.setMultipleTouchEnabled(enable);
    }


    public static void initTiktokSDK(String tiktok48data, String tiktok48ID) {
        // Creation is posted to the UI thread. A sendTiktokEvent call made right after this one
        // can still find the sender null and drop its event.
        mActivity.runOnUiThread(() -> createTiktokEventSender(tiktok48data, tiktok48ID));
    }

    /**
     * Only the first call's data and ID take effect, and later calls keep the existing sender.
     * Both calls run on the UI thread, so the null check cannot race with another creation.
     */
    private static void createTiktokEventSender(String tiktok48data, String tiktok48ID) {
        if (tiktokEventSender == null) {
            tiktokEventSender = new TikTokEventSender(mActivity, tiktok48data, tiktok48ID);
        }
    }

    /**
     * Resolves the Google id in three steps: the in-memory ChannelInfo.googleId, then the stored
     * "return_googleId" value, then a background TaskRunnable. Native code receives the id
     * directly only when one of the first two steps finds it.
     */
    public static void requestDeviceId() {


        // The cached id is compared with equals, so it must never be null. An empty string marks
        // it as not yet known.
        if (ChannelInfo.googleId.equals("")) {
            ChannelInfo.googleId = Logger.getString("return_googleId");
        }
        Logger.info("getGoogleId" + ":" + ChannelInfo.googleId);

        if (ChannelInfo.googleId.equals("")) {
            // Each call made while the id is still empty starts another thread. On this path the
            // native callback is not invoked from here.
            Thread thread = new Thread(new TaskRunnable(5));
            thread.start();
        } else {
            CallNative.nativeBulldogRequestInterstitialAdMapCallback(ChannelInfo.googleId);
        }
    }

    public static void restartApplication(int delay) {
        // Restarts the app by launching its launcher activity in a cleared task and then ending
        // the process. Any failure, such as getLaunchIntentForPackage returning null and causing a
        // NullPointerException, is swallowed, so the app keeps running.
        try {
            Intent intent = Intent.makeRestartActivityTask(mActivity.getPackageManager()
                    .getLaunchIntentForPackage(mActivity.getPackageName()).getComponent());
            intent.setPackage(mActivity.getPackageName());
            mActivity.startActivity(intent);
            // The process ends right after the start is queued, so the launcher activity comes up
            // in a fresh process with all static state reset, including mActivity and the flags
            // above.
            Runtime.getRuntime().exit(0);
        } catch (Exception e) {
        }
    }

    public static void onSaveSnapshotResult(SaveResult result) {
        // Forwards every field of the result to the same native callback that
        // onForceSaveSnapshotResult uses. Native code cannot tell a normal save from a forced save
        // by this call.
        CallNative.nativeSaveSnapshotResult(result.success, result.errorMessage, result.snapshotName, result.description, result.playedTime, result.progressValue, result.data, result.lastModified, result.deviceName);
    }

    public static void onForceSaveSnapshotResult(SaveResult result) {
        CallNative.nativeSaveSnapshotResult(result.success, result.errorMessage, result.snapshotName, result.description, result.playedTime, result.progressValue, result.data, result.lastModified, result.deviceName);
    }

    /**
     * The argument order differs from the save callback: progressValue and playedTime come before
     * snapshotName and description.
     */
    public static void onLoadSnapshotResult(LoadResult result) {
        CallNative.nativeLoadSnapshotResult(result.success, result.errorMessage, result.progressValue, result.playedTime, result.snapshotName, result.description, result.data);
    }

    /**
     * Reads a long and narrows it to int, so stored values outside the int range wrap; 4294967297L
     * comes back as 1. SharedPreferences throws ClassCastException if the key holds an int written
     * by setIntForKey.
     */
    public static int getLongForKey(final String key, final int defaultValue) {
        final SharedPreferences pref = Logger.context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);

        return (int) pref.getLong(key, defaultValue);
    }

    public static void setLongForKey(final String key, final int value) {
        // The int is stored as a long. getIntForKey on the same key therefore throws
        // ClassCastException, and the key must be read back with a getLongForKey overload.
        final SharedPreferences pref = Logger.context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();

        editor.putLong(key, value);
        editor.apply();
    }

    public static void setIntForKey(final String key, final int value) {

        // The key and value are logged before the write. apply updates the in-memory map at once
        // and writes to disk asynchronously.
        Logger.info("key" + ":" + key + ",value" + ":" + value);
        final SharedPreferences pref = Logger.context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();

        editor.putInt(key, value);
        editor.apply();
    }

    public static int getIntForKey(final String key) {
        // A missing key yields 0.
        return getIntForKey(key, 0);
    }

    public static int getIntForKey(final String key, final int defaultValue) {
        // Throws ClassCastException if the key holds a long written by either setLongForKey
        // overload.
        final SharedPreferences pref = Logger.context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);

        return pref.getInt(key, defaultValue);
    }

    // Requests the review info through the Play Core review service and then launches the review flow
    public static void requestReviewFlow() {
        Context activity = mActivity;
        Context applicationContext = activity.getApplicationContext();
        // The application context is preferred, with the activity as a fallback when it is null.
        // The review service then does not hold on to the activity.
        Context context = applicationContext != null ? applicationContext : activity;

        ReviewService reviewHelper = new ReviewService(context);

        ReviewManager manager = new ReviewManager(reviewHelper);
        ReviewService service = manager.service;
        PlayCoreLogger logger = ReviewService.logger;
        logger.info("requestInAppReview (%s)", service.packageName);
        ServiceConnector connector = service.connector;
        Task task;
        // A null connector means the Play Store service cannot be reached, as the log text says.
        // Instead of throwing, the code builds an already failed task with status -1, so the
        // listener below handles this case like any other service failure.
        if (connector == null) {
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                PlayCoreLogger.error(logger.tag, "Play Store app is either not installed or not the official version");
            }
            HashMap errorNames = ReviewErrorCodes.errorNames;
            // The message reads "Review Error(-1): " followed by the registered name and a
            // reference link when -1 has an entry in errorNames, or by nothing when it has none.
            String message = String.format(Locale.getDefault(), "Review Error(%d): %s", -1,
                    !errorNames.containsKey(-1) ? ""
                    : errorNames.get(-1)
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                    + ReviewErrorCodes.errorAnchors.get(-1) + ")");
            Status status = new Status(-1, message);
            task = Tasks.forException(new ReviewError(status));
        } else {
            TaskCompletionSource source = new TaskCompletionSource<>();
            ReviewRequestCallback callback = new ReviewRequestCallback(service, source, source);
            ServiceRequest request = new ServiceRequest(connector, source, source, callback);
            // The request is posted to the connector's handler thread, and the task completes
            // later from there, not inside this call.
            connector.getHandler().post(request);
            task = source.getTask();
        }

        // Both branches end in a single task, so the same completion listener sees the
        // missing-service failure and real service results.
        task.addOnCompleteListener(new ReviewCompleteListener(manager, 29));
    }

    /**
     * On success, the review flow is launched on the current activity. On any failure, the app's
     * own store page is opened instead.
     */
    public static void onReviewInfoResult(ReviewManager manager, Task task) {
        // getResult on a failed task throws, so the success check must come first. A failed
        // request falls back to the store page.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            // The result of the launch is handed to SnapshotCallback(0) and is not inspected here.
            manager.launchReviewFlow(mActivity, reviewInfo).addOnCompleteListener(new SnapshotCallback(0));
            return;
        }
        showSelfMarket();
    }

    public static void showEvaluate() {
        // The only method here that guards against a missing activity. A call made before init
        // does nothing.
        if (mActivity == null) {
            return;
        }

        mActivity.runOnUiThread(new EvaluateRunnable(24));
    }

    /**
     * Completion of the review flow needs no action on this side.
     */
    public static void onReviewFlowFinished(Task task) {
    }

    public static void showMarketForBulldog(String packageName) {
        Context context = platform.mActivity;

        try {
            // getLaunchIntentForPackage returns null when the Play Store app is missing.
            // setComponent then throws a NullPointerException, and the catch below switches to the
            // web URL.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            launchIntent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            // The referrer value "pid%3Dpush" is URL-encoded "pid=push".
            launchIntent.setData(Uri.parse("market://details?id=" + packageName + "&referrer=pid%3Dpush"));
            context.startActivity(launchIntent);
            return;
        } catch (Exception anfe) {
            // if google play app does not exist, open market url
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName + "&referrer=pid%3Dpush")));
            return;
        }
    }

    public static void showMarket(String packageName) {
        Logger.openMarket(mActivity, packageName);
    }

    public static void showSelfMarket() {
        // Opens the store page for this app's own package through Logger.openMarket.
        showMarket(platform.getPackageName());
    }

    public static void showUpdateGameDialog(String content) {
        // Overload that makes the update dialog cancelable.
        mActivity.runOnUiThread(new UpdateGameDialog(content, true));
    }

    public static void showUpdateGameDialog(String content, boolean canCancel) {
        mActivity.runOnUiThread(new UpdateGameDialog(content, canCancel));
    }

    /**
     * Replays every entry of the old Cocos2dxPrefsFile into native code by value type. Entries are
     * not removed, so a second call sends them all again.
     */
    public static void convertOldKVData() {
        SharedPreferences pref = mActivity.getSharedPreferences(cocos2dxPrefsFile, Context.MODE_PRIVATE);
        Map<String, ?> allEntries = pref.getAll();

        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            if (value instanceof Integer) {
                CallNative.nativeConvertOldKVDataInt(key, (Integer) value);
                continue;
            }

            if (value instanceof String) {
                CallNative.nativeConvertOldKVDataString(key, (String) value);
                continue;
            }

            // The Float and Boolean checks have no continue, but no value is both types, so each
            // entry still reaches at most one native call. Long and string-set values reach none.
            if (value instanceof Float) {
                CallNative.nativeConvertOldKVDataFloat(key, (Float) value);
            }

            if (value instanceof Boolean) {
                CallNative.nativeConvertOldKVDataBool(key, (Boolean) value);
            }
        }
    }

    /**
     * Stores the id under "diu_did_21038" through setStringForKey and returns it, so each branch
     * can assign and persist the id in one step. Every non-empty result overwrites the stored
     * value.
     */
    private static String _getLocalSharedDeviceIdSaveID(String id) {
        setStringForKey("diu_did_21038", id);

        return id;
    }

    public static String getLocalSharedDeviceId() {

        String deviceId = "";

        // The do/while(false) lets each branch break straight to the single return. A branch that
        // breaks without assigning leaves deviceId as "".
        do {
            String sdcardState = Environment.getExternalStorageState();

            // Without mounted external storage, a new random id is made and saved. The id saved
            // earlier is not read here, so every call on this path returns a different value.
            if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
                deviceId = _getLocalSharedDeviceIdSaveID(getRandomUUID());
                break;
            }

            // With the storage permission, the id is shared through a file in external storage.
            if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // The id file sits at the root of external storage, so it outlives reinstalls of
                // this app and can be read by other apps that use the same file name.
                String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "game_share_info_id.txt";

                File cacheInfo = new File(fileName);

                // The file is missing, so a new UUID is generated. If createNewFile returns false
                // or throws, the UUID is still saved and returned but not written, and the next
                // call tries again.
                if (!cacheInfo.exists()) {
                    String newStr = getRandomUUID();

                    FileOutputStream fout = null;

                    try {
                        if (cacheInfo.createNewFile()) {
                            fout = new FileOutputStream(fileName);
                            fout.write(newStr.getBytes());

                            deviceId = _getLocalSharedDeviceIdSaveID(newStr);
                        } else {
                            deviceId = _getLocalSharedDeviceIdSaveID(newStr);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        deviceId = _getLocalSharedDeviceIdSaveID(newStr);
                    } finally {
                        if (fout != null) {
                            try {
                                fout.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Reads the whole file in 1024-byte chunks, decoding each chunk with the
                    // default charset. The text is not trimmed, so a trailing newline becomes part
                    // of the id, and an empty file yields "".
                    StringBuilder info = new StringBuilder("");
                    FileInputStream fin = null;
                    int n = -1;
                    byte[] temp = new byte[1024];

                    try {
                        fin = new FileInputStream(fileName);
                        n = fin.read(temp);
                        while (n > 0) {
                            info.append(new String(temp, 0, n));
                            n = fin.read(temp);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        deviceId = _getLocalSharedDeviceIdSaveID(getRandomUUID());
                        break;
                    } finally {
                        if (fin != null) {
                            try {
                                fin.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Reached only after a read without errors. The file's content becomes the id
                    // and is also saved locally.
                    deviceId = _getLocalSharedDeviceIdSaveID(info.toString());
                }
            } else {
                // Without the permission: while the flag under
                // SP_KEY_UserPermission_WriteExternalStorage is 0 (AppActivity sets it when the
                // answer comes), the permission is requested and "" is returned without storing an
                // id; after that, a new random id is used.
                boolean hasRequest = getIntForKey(SP_KEY_UserPermission_WriteExternalStorage, 0) != 0;

                if (!hasRequest) {
                    String[] perms = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // The request is asynchronous, and this call returns "" without saving
                    // anything. The answer arrives later through the activity's permission
                    // callback.
                    PermissionRequester.requestPermissions(mActivity, perms, 1);
                    break;
                }

                // The permission was already requested and is still missing, so a new random id is
                // made on every call, as in the unmounted case.
                deviceId = _getLocalSharedDeviceIdSaveID(getRandomUUID());
                break;
            }
        } while (false);

        return deviceId;
    }

    public static void setBoolForKey(String key, boolean value) {
        // Uses the same Cocos2dxPrefsFiles store as the int and long accessors, and writes
        // asynchronously with apply.
        final SharedPreferences pref = Logger.context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolForKey(String key) {
        final SharedPreferences pref = Logger.context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);

        // A missing key reads as false. A key stored with another type throws ClassCastException.
        return pref.getBoolean(key, false);
    }

    public static long getLongForKey(String key) {
        // A missing key reads as 0L. Unlike the int overload, this one returns the full long.
        final SharedPreferences pref = Logger.context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);

        return pref.getLong(key, 0);
    }

    public static void setLongForKey(String key, long value) {
        // A call with an int argument binds to the int overload above, which also stores a long,
        // so both overloads leave the same entry.
        final SharedPreferences pref = Logger.context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();

        editor.putLong(key, value);
        editor.apply();
    }


    public static void setStringForKey(String key, String value) {
        // String values go through Logger's store rather than the Cocos2dxPrefsFiles accessors
        // above, so they must be read back with getStringForKey.
        Logger.setString(key, value);
    }

    public static String getStringForKey(String key) {
        return Logger.getString(key);
    }

    public static void setCanShowAdXall() {
    }

    public static void setBannerShow(boolean isBannerShow) {
    }

    public static void manualShowGDPRBanner() {
    }

    public static void autoShowGDPRBanner() {
    }

    public static void showPrivacySettings() {
        // Posted to the UI thread, so the settings screen appears after this method returns.
        mActivity.runOnUiThread(new TaskRunnable(6));
    }


    public static boolean isPrivacySettingsButtonEnabled() {
        return true;

    }


    public static void showDialog(String title, String btn, String[] markets) {
        // Posted to the UI thread. The dialog is not shown yet when this method returns.
        mActivity.runOnUiThread(new ShowDialogRunnable(title, false, btn, markets, 7));
    }

    // 检查游戏服务登录状态
    public static void checkGameServiceLoginStatus() {
        // Returns immediately. The authentication result reaches PlatformCallback(24) once the
        // task completes.
        PlayGames.getGamesSignInClient(mActivity).isAuthenticated().
                addOnCompleteListener(new PlatformCallback(24));
    }

    // 尝试游戏服务登录
    public static void tryGameServiceLogin() {
        Activity activity = mActivity;
        // Starts the interactive sign-in. Success goes to ActivityResultListener with the
        // activity, and failure goes to PlatformCallback(25).
        PlayGames.getGamesSignInClient(activity).signIn().
                addOnSuccessListener(new ActivityResultListener(activity, 0)).
                addOnFailureListener(new PlatformCallback(25));
    }

    // 展示存档游戏服务UI
    public static void showSavedGameUI() {
        Activity activity = mActivity;
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(activity);
        // Per SnapshotsClient: the title, whether an add button is allowed, whether deletion is
        // allowed, and the maximum number of snapshots listed, here 5.
        snapshotsClient.getSelectSnapshotIntent(
                "Select a snapshot to load", true, true, 5)
                .addOnSuccessListener(new ActivityResultListener(activity, 1))
                .addOnFailureListener(new PlatformCallback(26));
    }

    // 加载默认存档
    public static void loadDefaultSnapshot(String name) {
        Activity activity = mActivity;
        SnapshotCallback callback = new SnapshotCallback(2);
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(activity);
        // createIfNotFound is true, so an unknown name creates an empty snapshot instead of
        // failing. Conflicting versions resolve to the one with the highest progress. Both
        // listeners share one SnapshotCallback(2).
        snapshotsClient.open(name, true, SnapshotsClient.RESOLUTION_POLICY_HIGHEST_PROGRESS)
                .addOnSuccessListener(new PlatformCallback(callback, 27))
                .addOnFailureListener(new PlatformCallback(callback, 28));
    }

    // 保存存档
    public static void saveSnapshot(String filename, String cover, long progress, long playedTime, long extra, byte[] data) {
        Activity activity = mActivity;
        SnapshotCallback callback = new SnapshotCallback(1);
        SnapshotsClient client = PlayGames.getSnapshotsClient(activity);

        // SaveSuccessListener takes data before playedTime and extra, which is not this method's
        // parameter order. forceSaveSnapshot differs only in passing 0 instead of 1 and in using a
        // different failure listener.
        client.open(filename, true, SnapshotsClient.RESOLUTION_POLICY_HIGHEST_PROGRESS).
                addOnSuccessListener(new SaveSuccessListener(activity, cover, progress, data, playedTime, extra, callback, 1)).
                addOnFailureListener(new SaveFailureListener(callback));
    }

    // 强制保存存档
    public static void forceSaveSnapshot(String filename, String cover, long progress, long playedTime, long extra, byte[] data) {
        Activity activity = mActivity;
        SnapshotCallback callback = new SnapshotCallback(3);
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(activity);
        snapshotsClient.open(filename, true, SnapshotsClient.RESOLUTION_POLICY_HIGHEST_PROGRESS)
                .addOnSuccessListener(new SaveSuccessListener(activity, cover, progress, data, playedTime, extra, callback, 0))
                .addOnFailureListener(new PlatformCallback(callback, 29));
    }

    public static void sendAdjustAWEEvent(String eventToken, float price) {
        AdjustEvent eventLog = new AdjustEvent(eventToken);
        // Revenue is attached only for a positive price, always in USD. A price of 0 or below
        // sends the bare event.
        if (price > 0) {
            eventLog.setRevenue(price, "USD");
        }
        Adjust.trackEvent(eventLog);
    }
    public static void sendAdjustAdRevenue(float revenueValue, String network, String unit, String placement) {
        // The source is fixed to "inhouse" and the currency to USD. A null or empty placement is
        // left unset, while network and unit are passed as given.
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("inhouse");
        adjustAdRevenue.setRevenue(revenueValue, "USD");
        adjustAdRevenue.setAdRevenueNetwork(network);
        adjustAdRevenue.setAdRevenueUnit(unit);
        if (placement != null && !placement.isEmpty()) {
            adjustAdRevenue.setAdRevenuePlacement(placement);
        }
        Adjust.trackAdRevenue(adjustAdRevenue);
    }

    public static int getAppVersion() {
        return Logger.getAppVersionCode(mActivity);
    }

    public static String getSubChannel() {
        // The sub-channel is cached in ChannelInfo once found. While the stored "ReturnSubChannel"
        // value is empty, every call reads the store again.
        if (ChannelInfo.subChannel.equals("")) {
            ChannelInfo.subChannel = Logger.getString("ReturnSubChannel");
        }

        return ChannelInfo.subChannel;
    }

    public static String getCountryCode() {
        String returnCountry = Logger.getString("returnCountry");

        // The stored country wins unless it is empty or equals ChannelInfo.defaultCountry.
        // Otherwise the device locale's country is used, which is "" when the locale has no
        // region.
        if (!returnCountry.equals("") && !returnCountry.equals(ChannelInfo.defaultCountry)) {
            return returnCountry;
        }

        return Locale.getDefault().getCountry();
    }

    public static String getUserSubChannel() {
        // Same lookup and caching as getSubChannel, shared through the same ChannelInfo.subChannel
        // field.
        if (ChannelInfo.subChannel.equals("")) {
            ChannelInfo.subChannel = Logger.getString("ReturnSubChannel");
        }

        return ChannelInfo.subChannel;
    }

    public static String getUserChannel() {
        // Same caching pattern as the sub-channel, using the "ReturnChannel" key and
        // ChannelInfo.channel.
        if (ChannelInfo.channel.equals("")) {
            ChannelInfo.channel = Logger.getString("ReturnChannel");
        }

        return ChannelInfo.channel;
    }

    public static int getLocalTimeZoneHour() {
        Date currentDate = new Date();
        // "HH" gives the hour of day from 0 to 23 in the device's default time zone; at 21:05
        // local time this returns 21.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH");

        int hour = Integer.parseInt(dateFormat.format(currentDate));

        return hour;
    }

    public static String getDeviceCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceResolution() {
        Context context = platform.mActivity;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // getRealSize includes the system bar areas, and width comes first in the current
        // orientation; a portrait phone might give "1080x2400".
        display.getRealSize(size);

        return size.x + "x" + size.y;
    }

    public static boolean isNetworkAvailable() {
        Context context = platform.mActivity;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo is null when there is no default network. isAvailable reports
            // that a connection is possible, not that one is established.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    public static String getPackageName() {
        return mActivity.getPackageName();
    }

    public static int getAvailableMemory() {
        return Logger.availableMemory();
    }

    public static int getTotalMemory() {
        ActivityManager mi = (ActivityManager) Logger.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        mi.getMemoryInfo(memoryInfo);

        // Converts bytes to whole mebibytes with integer division; 6,000,000,000 bytes gives 5722.
        return (int) ((memoryInfo.totalMem / 1024) / 1024);
    }

    public static String getAndroidVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static int getAndroidAPIVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean is3rdAppMusicPlaying() {
        return Cocos2dxHelper.is3rdAppMusicPlaying();
    }

    public static double getInstallTime() {
        double installTime = 0;
        PackageManager packageManager = mActivity.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            // Milliseconds become seconds with the fraction kept; 1234567 ms becomes 1234.567. A
            // failed package lookup leaves 0.
            installTime = firstInstallTime / 1000.0;
        } catch (PackageManager.NameNotFoundException ex) {
        }
        return installTime;
    }

    public static String getInstallReferrer() {
        String channel = "";

        // Uses the engine helper's activity rather than mActivity. Without an activity it returns
        // "".
        Activity activity = Cocos2dxHelper.getActivity();
        if (activity != null) {
            channel = ReferrerReceiver.getReferrerChannel(activity);
        }

        return channel;
    }

    public static int getReferrerMaxLevel() {
        int maxLevel = -1;

        Activity activity = Cocos2dxHelper.getActivity();
        if (activity != null) {
            // Returns -1 when the engine helper has no activity.
            maxLevel = ReferrerReceiver.getReferrerMaxLevel(activity);
        }

        return maxLevel;
    }

    public static void SendGoogleAnalyticsEventLog(String name, String value) {
        RedFirebaseAnalytics.SendGoogleAnalyticsEventLog(name, value);
    }

    public static void sendOnAdShowEvent(String adNetwork, String adUnit, String adFormat, float revenue) {
        RedFirebaseAnalytics.sendOnAdShowEvent(adNetwork, adUnit, adFormat, revenue);
    }

    public static String getGoogleS2SAgent() {
        String language = java.util.Locale.getDefault().getLanguage();
        String country = java.util.Locale.getDefault().getCountry();
        // Produces a fixed prefix followed by "(Android <release> ; <language>-<country> <model> ;
        // <manufacturer>;)". With a locale that has no region, the language part ends in "-".
        return "AdMob/7.10.1 (Android " +
                android.os.Build.VERSION.RELEASE + " ; " +
                language + "-" + country + " " +
                android.os.Build.MODEL + " ; " +
                android.os.Build.MANUFACTURER + ";)";
    }

    public static void SetGoogleAnalyticsUserID(String userid) {
        RedFirebaseAnalytics.setUserID(userid);
    }

    public static String getScreenOrientation() {
        String screenOrientation = "";

        // Portrait maps to "S" and landscape to "H". Any other configuration value, such as
        // undefined, gives "".
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenOrientation = "S";
        } else if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenOrientation = "H";
        }

        return screenOrientation;
    }

    public static String getUserDefaultFilePath() {
        // The parent of the files directory is the app's data directory, and SharedPreferences XML
        // files live under its shared_prefs folder. The backup methods build their paths from this
        // value.
        return (mActivity.getFilesDir().getParent() + "/shared_prefs/");
    }

    public static boolean isInstalledApp(String pkgName) {
        final Context context = Logger.context;
        try {
            // MATCH_UNINSTALLED_PACKAGES also matches packages removed with their data kept. Any
            // exception, including NameNotFoundException, means false.
            context.getPackageManager().getApplicationInfo(pkgName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
        } catch (Exception ex) {
            return false;
        }

        return true;
    }

    /**
     * On any failure the input is returned unchanged, so callers cannot tell plain text from the
     * encrypted form. A null input makes getBytes throw inside the try, and null is returned.
     */
    public static String getStringForAES(String orginialString) {
        String tempString = orginialString;

        try {
            if (mAes == null) mAes = new AesCipher();

            tempString = mAes.encrypt(orginialString.getBytes("UTF8"));
        } catch (Exception ex) {

        }

        return tempString;
    }

    public static String getRandomUUID() {
        return GameUpdater.randomUuid();
    }

    /**
     * Only on API 24 and above, where Context.deleteSharedPreferences exists. For each file, an
     * existing "<name>.xml" replaces any older "_backup" copy by rename, and then the preferences
     * are deleted. The loop stops at the first failed rename or delete, and the method returns
     * false on failure or on older systems.
     */
    public static boolean prepareReloadUserDefault() {
        boolean canReload = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            canReload = true;
            for (String name : sUsedSPs) {
                String newName = (getUserDefaultFilePath() + name + ".xml");
                File spFile = new File(newName);
                if (spFile.exists()) {
                    String backName = newName + "_backup";
                    File backFile = new File(backName);
                    if (backFile.exists()) {
                        backFile.delete();
                    }
                    // For Cocos2dxPrefsFile this moves shared_prefs/Cocos2dxPrefsFile.xml to
                    // Cocos2dxPrefsFile.xml_backup. If the XML does not exist, canReload keeps its
                    // previous value.
                    canReload = spFile.renameTo(backFile);
                }
                if (!canReload) break;
                canReload = mActivity.deleteSharedPreferences(name);
            }
        }

        return canReload;
    }

    /**
     * Called after a successful rewrite. It deletes every "_backup" copy and needs no version
     * check, since it only uses File.
     */
    public static void wroteToUserDefaultFileSuccess() {
        for (String name : sUsedSPs) {
            String newName = (getUserDefaultFilePath() + name + ".xml_backup");
            File spFile = new File(newName);
            if (spFile.exists()) {
                spFile.delete();
            }
        }
    }

    /**
     * Rolls back a failed rewrite: each file's current preferences are deleted and, where a backup
     * exists, the backup is renamed back to "<name>.xml". The rename result is ignored.
     */
    public static void wroteToUserDefaultFileFailed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (String name : sUsedSPs) {
                String newName = (getUserDefaultFilePath() + name + ".xml");

                String backName = newName + "_backup";
                File backFile = new File(backName);

                // Deleted before the rename so the file written by the failed rewrite does not
                // stay in place over the restored copy.
                mActivity.deleteSharedPreferences(name);

                if (backFile.exists()) {
                    File spFile = new File(newName);
                    if (spFile.exists()) {
                        spFile.delete();
                    }

                    backFile.renameTo(spFile);
                }
            }
        }
    }

    /**
     * Without a Remote Config instance, native code is told at once that the fetch completed, so
     * it never waits.
     */
    public static void remoteConfigFetchAndActivate() {
        RemoteConfig remoteConfig = RemoteConfigHolder.remoteConfig;
        if (remoteConfig == null) {
            CallNative.nativeRemoteConfigFetchComplete();
            return;
        }
        FetchHandler fetchHandler = remoteConfig.fetchHandler;
        FetchMetadata metadata = fetchHandler.metadataClient;
        long defaultInterval = FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
        // The minimum fetch interval comes from the metadata preferences and falls back to
        // FetchHandler's default when unset.
        long minimumFetchInterval = metadata.preferences.getLong("minimum_fetch_interval_in_seconds", defaultInterval);
        // The custom headers are copied before the fetch-type header is added, so the handler's
        // shared map is left unchanged.
        HashMap headers = new HashMap<>(fetchHandler.customHeaders);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        Task cachedTask = fetchHandler.cacheClient.get();
        FetchContinuation fetchContinuation = new FetchContinuation(fetchHandler, minimumFetchInterval, headers);
        // Chain: the cached config is read first, the fetch runs on the fetch executor, then
        // PlatformCallback(17) runs on the calling thread.
        Task fetchTask = cachedTask.continueWithTask(fetchHandler.executor, fetchContinuation)
                .onSuccessTask(DirectExecutor.INSTANCE, new PlatformCallback(17));
        ActivateContinuation activateContinuation = new ActivateContinuation(remoteConfig);
        // Activation runs on the config executor only after a successful fetch. The completion
        // listener fires on success or failure.
        fetchTask.onSuccessTask(remoteConfig.executor, activateContinuation).addOnCompleteListener(new FetchCompleteListener(11));
    }
    public static Boolean getGoogleRemoteConfigBool(String key) {
        // These four getters return false, 0, 0 or "" while no Remote Config instance exists, so
        // callers get defaults instead of an exception.
        if (RemoteConfigHolder.remoteConfig == null) {
            return false;
        }
        return RemoteConfigHolder.remoteConfig.getBoolean(key);
    }

    public static Double getGoogleRemoteConfigDouble(String key) {
        if (RemoteConfigHolder.remoteConfig == null) {
            return 0d;
        }
        return RemoteConfigHolder.remoteConfig.getDouble(key);
    }

    public static Long getGoogleRemoteConfigLong(String key) {
        if (RemoteConfigHolder.remoteConfig == null) {
            return 0L;
        }
        return RemoteConfigHolder.remoteConfig.getLong(key);
    }

    public static String getGoogleRemoteConfigString(String key) {
        if (RemoteConfigHolder.remoteConfig == null) {
            return "";
        }
        return RemoteConfigHolder.remoteConfig.getString(key);
    }

    /**
     * Unlike most Facebook methods here, this one does not check FacebookHolder.isEnabled. Any
     * exception, including a null parameters string, is swallowed.
     */
    public static void EventUserLogCustomerEvent(String eventName, String parameters) {
        try {
            if (FacebookHolder.logger != null && !eventName.isEmpty()) {
                // An empty string becomes "null". JSONObject rejects that text, so the event
                // carries only the raw parameter entry.
                if (parameters.isEmpty()) {
                    parameters = "null";
                }

                Bundle bundle = new Bundle();
                Map<String, String> jsonMap = new HashMap<String, String>();
                try {
                    JSONObject jsonObject = new JSONObject(parameters);
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // getString turns non-string values into text, so {"lv":3} adds lv="3".
                        // The raw JSON is also kept under fb_customer_event_param.
                        String value = jsonObject.getString(key);
                        jsonMap.put(key, value);
                    }
                } catch (JSONException e) {
                    Logger.info(e.getMessage());
                }
                for (Map.Entry<String, String> entry : jsonMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    bundle.putString(key, value);
                }
                bundle.putString("fb_customer_event_param", parameters);
                FacebookHolder.logger.logEvent(eventName, 1.0, bundle);
            }
        } catch (Exception e) {
        }
    }

    public static void logFacebookCustomEvent(String eventName, float value, String parameters) {
        try {
            if (FacebookHolder.logger != null && !eventName.isEmpty()) {
                // Bundle conversion is left to Logger.jsonToBundle. Exceptions are printed rather
                // than swallowed silently, and isEnabled is not checked.
                Bundle bundle = Logger.jsonToBundle(parameters.isEmpty() ? "null" : parameters);
                FacebookHolder.logger.logEvent(eventName, value, bundle);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendFacebookIAAEvent(float adPrice) {
        if (FacebookHolder.isEnabled && FacebookHolder.logger != null) {
            Bundle bundleParameters = new Bundle();
            bundleParameters.putString("fb_currency", "USD");
            // Logs an "AdImpression" event whose value is the ad price, with USD as the currency
            // parameter.
            FacebookHolder.logger.logEvent("AdImpression", adPrice, bundleParameters);

            Logger.info("Send IAA Event" + adPrice);
        }
    }

    public static void logIAPEventFirebase(double price) {
        RedFirebaseAnalytics.logIAPEventFirebase(price);
    }

    public static void logIAPEventFacebook(double price, String sku) {
        if (FacebookHolder.isEnabled && FacebookHolder.logger != null) {

            Bundle parameters = new Bundle();
            parameters.putString("fb_content", "[{\"id\": \"" + sku + "\", \"quantity\": 1}]");
            parameters.putInt("fb_num_items", 1);
            parameters.putString("fb_content_type", "product");
            parameters.putString("fb_content_id", sku);
            parameters.putString("fb_currency", "USD");

            // BigDecimal.valueOf(double) uses the double's shortest decimal form, so 4.99 stays
            // 4.99 and not its binary expansion.
            BigDecimal bigPrice = BigDecimal.valueOf(price);
            FacebookHolder.logger.logPurchase(bigPrice, Currency.getInstance("USD"), parameters);

            Logger.info("Send IAP Event" + price);
        }
    }

    public static void EventUserAdWorthChanged(float adWorth) {
        if (FacebookHolder.isEnabled) {
            try {
                if (FacebookHolder.logger != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    bundle.putInt("fb_num_items", 1);
                    bundle.putString("fb_content_type", "product");
                    bundle.putString("fb_content_id", "001");
                    bundle.putString("fb_currency", "KRW");
                    // The float is widened to double first, so 0.1f becomes 0.10000000149011612.
                    // The purchase is logged in KRW, unlike the USD methods around it.
                    BigDecimal number = BigDecimal.valueOf(adWorth);
                    FacebookHolder.logger.logPurchase(number, Currency.getInstance("KRW"), bundle);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Indexes with no case here log nothing.
     */
    public static void EventUserAdWorthEventAllIn1(int index, float worth) {
        if (FacebookHolder.isEnabled && FacebookHolder.logger != null) {
            // Cases are not in numeric order. bundle is declared in case 1 and its scope covers
            // the whole switch, so later cases compile only while that declaration stays in place.
            // Cases 1, 4, 5, 6 and 7 send a fixed value of 1 instead of worth, and cases 15 to 23
            // send no value.
            switch (index) {
                // "Rate"
                case 1:
                    Bundle bundle = Bundles.of("fb_content_type", "product", "fb_content_id", "001");
                    bundle.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    bundle.putInt("fb_max_rating_value", 5);
                    FacebookHolder.logger.logEvent("fb_mobile_rate", 1, bundle);
                    break;

                // "SpendCredits"
                case 13:
                    bundle = Bundles.of("fb_currency", "USD", "fb_content_type", "product");
                    bundle.putString("fb_content_id", "123456789");
                    bundle.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    FacebookHolder.logger.logEvent("fb_mobile_spent_credits", worth, bundle);
                    break;

                // "Purchase"
                case 8:
                    bundle = new Bundle();
                    bundle.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    bundle.putInt("fb_num_items", 1);
                    bundle.putString("fb_content_type", "product");
                    bundle.putString("fb_content_id", "001");
                    bundle.putString("fb_currency", "USD");

                    BigDecimal purchasePrice = BigDecimal.valueOf(worth);
                    // Case 8 uses logPurchase in USD rather than logEvent, with worth widened to
                    // double for BigDecimal.
                    FacebookHolder.logger.logPurchase(purchasePrice, Currency.getInstance("USD"), bundle);
                    break;

                // "AddToCart"
                case 4:
                    bundle = Bundles.of("fb_content_type", "product", "fb_content_id", "001");
                    bundle.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    bundle.putString("fb_currency", "USD");
                    FacebookHolder.logger.logEvent("fb_mobile_add_to_cart", 1, bundle);
                    break;

                // "AddToWishlist"
                case 5:
                    bundle = Bundles.of("fb_content_type", "product", "fb_content_id", "001");
                    bundle.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    bundle.putString("fb_currency", "USD");
                    FacebookHolder.logger.logEvent("fb_mobile_add_to_wishlist", 1, bundle);
                    break;

                // "InitiatedCheckout"
                case 9:
                    bundle = Bundles.of("fb_content_type", "product", "fb_content_id", "001");
                    bundle.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    bundle.putInt("fb_num_items", 1);
                    bundle.putInt("fb_payment_info_available", 1);
                    bundle.putString("fb_currency", "USD");
                    FacebookHolder.logger.logEvent("fb_mobile_initiated_checkout", worth, bundle);
                    break;

                // "Level"
                case 2:
                    bundle = Bundles.of("fb_level", "001", "fb_currency", "USD");
                    FacebookHolder.logger.logEvent("fb_mobile_level_achieved", worth, bundle);
                    break;

                // "CompleteRegistration"
                case 3:
                    bundle = Bundles.of("fb_registration_method", "Facebook", "fb_currency", "USD");
                    FacebookHolder.logger.logEvent("fb_mobile_complete_registration", worth, bundle);
                    break;

                // "AddPaymentInfo"
                case 12:
                    bundle = new Bundle();
                    bundle.putString("fb_currency", "USD");
                    bundle.putInt("fb_success", 1);
                    FacebookHolder.logger.logEvent("fb_mobile_add_payment_info", worth, bundle);
                    break;

                // "Search"
                case 10:
                    bundle = Bundles.of("fb_content_type", "product", "fb_search_string", "facebook001");
                    bundle.putString("fb_currency", "USD");
                    bundle.putInt("fb_success", 1);
                    FacebookHolder.logger.logEvent("fb_mobile_search", worth, bundle);
                    break;

                // "CompleteTutorial"
                case 11:
                    bundle = new Bundle();
                    bundle.putInt("fb_success", 1);
                    bundle.putString("fb_content_id", "123456789");
                    bundle.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    bundle.putString("fb_currency", "USD");
                    FacebookHolder.logger.logEvent("fb_mobile_tutorial_completion", worth, bundle);
                    break;

                // "ViewContent"
                case 14:
                    bundle = Bundles.of("fb_content_type", "product", "fb_content_id", "123456789");
                    bundle.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    bundle.putString("fb_currency", "USD");
                    FacebookHolder.logger.logEvent("fb_mobile_content_view", worth, bundle);
                    break;
                // "Achievement"
                case 15:
                    bundle = new Bundle();
                    bundle.putString("fb_description", "login5days and play");
                    FacebookHolder.logger.logEvent("fb_mobile_achievement_unlocked", bundle);
                    break;
                // "AdClick"
                case 16:
                    bundle = new Bundle();
                    bundle.putString("ad_type", "0005");
                    FacebookHolder.logger.logEvent("AdClick", bundle);
                    break;
                // "AdImpression"
                case 17:
                    bundle = new Bundle();
                    bundle.putString("ad_type", "0005");
                    FacebookHolder.logger.logEvent("AdImpression", bundle);
                    break;

                case 18:
                    FacebookHolder.logger.logEvent("Contact");
                    break;
                case 19:
                    FacebookHolder.logger.logEvent("CustomizeProduct");
                    break;
                case 20:
                    FacebookHolder.logger.logEvent("Donate");
                    break;
                case 21:
                    FacebookHolder.logger.logEvent("FindLocation");
                    break;
                case 22:
                    FacebookHolder.logger.logEvent("Schedule");
                    break;
                case 23:
                    FacebookHolder.logger.logEvent("SubmitApplication");
                    break;
                case 6:
                    // "Subscribe"
                    bundle = Bundles.of("fb_order_id", "EventEvery10m", "fb_currency", "USD");
                    FacebookHolder.logger.logEvent("Subscribe", 1, bundle);
                    break;
                case 7:
                    // "StartTrial"
                    bundle = Bundles.of("fb_order_id", "Facebook001", "fb_currency", "USD");
                    FacebookHolder.logger.logEvent("StartTrial", 1, bundle);
                    break;
            }
        }
    }

    public static void EventUserAdWorthGet0005() {
        if (FacebookHolder.isEnabled && FacebookHolder.logger != null) {
            // Sends the same StartTrial event as index 7 of EventUserAdWorthEventAllIn1, but with
            // a fixed value of 0.1.
            Bundle bundle = Bundles.of("fb_order_id", "Facebook001", "fb_currency", "USD");
            FacebookHolder.logger.logEvent("StartTrial", 0.1, bundle);
        }
    }

    /**
     * Sends the raw parameters as a single bundle entry, with no JSON parsing, no value and no
     * isEnabled check.
     */
    public static void EventUserAdWorthLogCustomerEvent(String eventName, String parameters) {
        try {
            if (FacebookHolder.logger != null && !eventName.isEmpty()) {
                if (parameters.isEmpty()) {
                    parameters = "null";
                }

                Bundle bundle = new Bundle();
                bundle.putString("fb_customer_event_param", parameters);
                FacebookHolder.logger.logEvent(eventName, bundle);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The same event and bundle as index 1 of EventUserAdWorthEventAllIn1. Exceptions from the
     * logger are swallowed.
     */
    public static void EventUserDay0Mins20() {
        if (FacebookHolder.isEnabled) {
            try {
                if (FacebookHolder.logger != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fb_content_type", "product");
                    bundle.putString("fb_content_id", "001");
                    bundle.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    bundle.putInt("fb_max_rating_value", 5);
                    FacebookHolder.logger.logEvent("fb_mobile_rate", 1.0, bundle);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the level event without a value or currency, unlike index 2 of the indexed method.
     */
    public static void EventUserDay0Mins40() {
        if (FacebookHolder.isEnabled) {
            try {
                if (FacebookHolder.logger != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fb_level", "001");
                    FacebookHolder.logger.logEvent("fb_mobile_level_achieved", bundle);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the registration event without a value or currency, unlike index 3 of the indexed
     * method.
     */
    public static void EventUserDay0Mins60() {
        if (FacebookHolder.isEnabled) {
            try {
                if (FacebookHolder.logger != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fb_registration_method", "Facebook");
                    FacebookHolder.logger.logEvent("fb_mobile_complete_registration", bundle);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same bundle as index 5 of the indexed method, but with a value of 0.1 instead of 1.
     */
    public static void EventUserDay1Login() {
        if (FacebookHolder.isEnabled && FacebookHolder.logger != null) {
            Bundle bundle = Bundles.of("fb_content_type", "product", "fb_content_id", "001");
            bundle.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
            bundle.putString("fb_currency", "USD");
            FacebookHolder.logger.logEvent("fb_mobile_add_to_wishlist", 0.1, bundle);
        }
    }

    /**
     * Same bundle as index 4 of the indexed method, but with a value of 0.1 instead of 1.
     */
    public static void EventUserDay1Mins120() {
        if (FacebookHolder.isEnabled) {
            try {
                if (FacebookHolder.logger != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fb_content_type", "product");
                    bundle.putString("fb_content_id", "001");
                    bundle.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    bundle.putString("fb_currency", "USD");
                    FacebookHolder.logger.logEvent("fb_mobile_add_to_cart", 0.1, bundle);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same bundle as index 6 of the indexed method, but with a value of 0.1 instead of 1.
     */
    public static void EventUserEvery10Mins() {
        if (FacebookHolder.isEnabled) {
            try {
                if (FacebookHolder.logger != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fb_order_id", "EventEvery10m");
                    bundle.putString("fb_currency", "USD");
                    FacebookHolder.logger.logEvent("Subscribe", 0.1, bundle);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void sendEventUserAdWorthTest11111() {
        if (FacebookHolder.isEnabled && FacebookHolder.logger != null) {
            // Each pass logs a separate event, so one call records five "CustomizeProduct" events.
            for (int i = 0; i < 5; i++) {
                FacebookHolder.logger.logEvent("CustomizeProduct");
            }
        }
    }

    public static void sendEventUserAdWorthTest22222() {
        if (FacebookHolder.isEnabled && FacebookHolder.logger != null) {
            Bundle bundle = new Bundle();
            // Uses ad_type "interstitial", while indexes 16 and 17 of the indexed method send
            // "0005".
            bundle.putString("ad_type", "interstitial");
            FacebookHolder.logger.logEvent("AdImpression", bundle);
        }
    }

    public static void sendEventUserAdWorthTest33333() {
        if (FacebookHolder.isEnabled && FacebookHolder.logger != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ad_type", "interstitial");
            FacebookHolder.logger.logEvent("AdClick", bundle);
        }
    }

    public static void sendEventUserAdWorthTest44444() {
        if (FacebookHolder.isEnabled) {
            AppEventsLogger logger = FacebookHolder.logger;
            if (logger != null) {
                logger.logEvent("Contact");
            }
        }
    }

    public static void sendEventUserAdWorthTest55555() {
        if (FacebookHolder.isEnabled) {
            AppEventsLogger logger = FacebookHolder.logger;
            if (logger != null) {
                logger.logEvent("Donate");
            }
        }
    }

    public static void SendMessage2Cpp(String key, String value) {
        // Messages sent before setGameLaunchFinished are dropped, not queued.
        if (mIsGameLaunchFinished) {
            CallNative.nativeSendMessage2Cpp(key, value);
        }
    }

    public static void setGameLaunchFinished() {
        mIsGameLaunchFinished = true;
    }

    public static String getHttpUserAgent() {
        // Returns null when the system property is not set.
        return System.getProperty("http.agent");
    }

    public static void setLogMode(boolean mode) {
        AppState.setLogMode(mode);
    }

    public static void setLoadingFinished() {
    }

    public static void sendTiktokEvent(String eventName, float adPrice) {
        // Checked on the caller's thread before posting. While the sender is still being created
        // on the UI thread, the event is dropped with a warning.
        if (tiktokEventSender == null) {
            Logger.warning("Tiktok SDK 未初始化成功，无法正常发送事件");
            return;
        }
        mActivity.runOnUiThread(() -> trackTiktokEvent(eventName, adPrice));
    }

    /**
     * Four event names, "AddToCart", "Purchase", "AddToWishlist" and "Checkout", are built with
     * EventBuilder and sent through TiktokTracker.trackEvent. "InAppAdImpr" and every other name
     * are sent as a currency and value JSON object through appEventLogger, and are skipped while
     * that logger is null.
     */
    private static void trackTiktokEvent(String eventName, float adPrice) {
        EventCurrency currency = EventCurrency.USD;

        /*这里放所有以下要埋的事件*/
        if ("AddToCart".equals(eventName)) {
            EventBuilder eventProperties = new EventBuilder("AddToCart");

            eventProperties.addProperty("ad_revenue", "description");
            eventProperties.addProperty(currency, "currency");
            eventProperties.setValue(adPrice);

            AdsInfoBuilder adsInfo = AdsInfoBuilder.create();
            adsInfo.adsType = "ad_show";//广告类型
            adsInfo.mediationPlatform = "game";//聚合平台
            adsInfo.network = "ad_show_brand";//所属公司
            adsInfo.revenue = adPrice;//收益
            adsInfo.userAdRevenue = true;
            adsInfo.adCount = 1;
            adsInfo.revenueValid = true;
            adsInfo.extra = "ad show content";//扩充字段
            eventProperties.setAdsInfo(adsInfo.build());

            eventProperties.addProperty("AD", "content_type");

            TiktokTracker.trackEvent(eventProperties.build());
        } else if ("InAppAdImpr".equals(eventName)) {
            JSONObject property = new JSONObject();
            try {
                property.put("currency", currency);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // The float is widened, so an adPrice of 0.1f is sent as 0.10000000149011612.
            // JSONObject.put throws for NaN or infinite numbers, and such a price ends here in a
            // RuntimeException on the UI thread.
            Double ecpm = Double.valueOf(adPrice);

            try {
                property.put("value", ecpm);

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            TTAppEventLogger appEventLogger = TiktokTracker.appEventLogger;
            if (appEventLogger != null) {
                appEventLogger.track("InAppAdImpr", null, property);
            }

        } else if ("Purchase".equals(eventName)) {
            EventBuilder eventProperties = new EventBuilder("Purchase");

            eventProperties.addProperty(currency, "currency");
            eventProperties.setValue(adPrice);

            eventProperties.addProperty("ad_show_revenue", "content_id");

            eventProperties.addProperty("ad_show", "content_type");
            eventProperties.addProperty("from_ad", "description");
            TiktokTracker.trackEvent(eventProperties.build());

        } else if ("AddToWishlist".equals(eventName)) {
            EventBuilder eventProperties = new EventBuilder("AddToWishlist");

            eventProperties.addProperty("ad_revenue", "description");
            eventProperties.addProperty(currency, "currency");
            eventProperties.setValue(adPrice);

            AdsInfoBuilder adsInfo = AdsInfoBuilder.create();
            adsInfo.adsType = "ad_show";
            adsInfo.mediationPlatform = "game";
            adsInfo.network = "ad_show_brand";
            adsInfo.revenue = adPrice;
            adsInfo.userAdRevenue = true;
            adsInfo.adCount = 1;
            adsInfo.revenueValid = true;
            adsInfo.extra = "ad show content";
            eventProperties.setAdsInfo(adsInfo.build());

            eventProperties.addProperty("AD", "content_type");

            TiktokTracker.trackEvent(eventProperties.build());

        } else if ("Checkout".equals(eventName)) {
            // Checkout fills the description, every ads-info text field and the content type with
            // level markers instead of the ad-show values used above.
            EventBuilder eventProperties = new EventBuilder("Checkout");

            eventProperties.addProperty("lv", "description");

            eventProperties.addProperty(currency, "currency");
            eventProperties.setValue(adPrice);

            AdsInfoBuilder adsInfo = AdsInfoBuilder.create();
            adsInfo.adsType = "lv";
            adsInfo.mediationPlatform = "lv";
            adsInfo.network = "lv";
            adsInfo.revenue = adPrice;
            adsInfo.userAdRevenue = true;
            adsInfo.adCount = 1;
            adsInfo.revenueValid = true;
            adsInfo.extra = "lv";
            eventProperties.setAdsInfo(adsInfo.build());

            eventProperties.addProperty("LV", "content_type");

            TiktokTracker.trackEvent(eventProperties.build());

        } else {
            // Same payload as the "InAppAdImpr" branch, but tracked under the caller's event name.
            JSONObject property = new JSONObject();
            try {
                property.put("currency", currency);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            Double ecpm = Double.valueOf(adPrice);

            try {
                property.put("value", ecpm);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            TTAppEventLogger appEventLogger = TiktokTracker.appEventLogger;
            if (appEventLogger != null) {
                appEventLogger.track(eventName, null, property);
            }
        }
    }
}
