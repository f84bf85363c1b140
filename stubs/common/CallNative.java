/*
 * Stand-in for the game's native (C++) side, which is not in this repository: the game implements
 * these methods through JNI. Here each call is recorded, in order, as its name and arguments
 * ("name[arg, arg]") in calls, where a test can read it, and logged.
 */
package common;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CallNative {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void record(String name, Object... args) {
        String call = name + Arrays.deepToString(args);
        calls.add(call);
        Log.d("CallNative", call);
    }

    public static void nativeBulldogRequestInterstitialAdMapCallback(String googleId) {
        record("nativeBulldogRequestInterstitialAdMapCallback", googleId);
    }

    public static void nativeSaveSnapshotResult(boolean success, String errorMessage, String snapshotName, String description,
                                                long playedTime, long progressValue, byte[] data, long lastModified, String deviceName) {
        record("nativeSaveSnapshotResult", success, errorMessage, snapshotName, description, playedTime, progressValue, data,
                lastModified, deviceName);
    }

    public static void nativeLoadSnapshotResult(boolean success, String errorMessage, long progressValue, long playedTime,
                                                String snapshotName, String description, byte[] data) {
        record("nativeLoadSnapshotResult", success, errorMessage, progressValue, playedTime, snapshotName, description, data);
    }

    public static void nativeConvertOldKVDataInt(String key, int value) {
        record("nativeConvertOldKVDataInt", key, value);
    }

    public static void nativeConvertOldKVDataString(String key, String value) {
        record("nativeConvertOldKVDataString", key, value);
    }

    public static void nativeConvertOldKVDataFloat(String key, float value) {
        record("nativeConvertOldKVDataFloat", key, value);
    }

    public static void nativeConvertOldKVDataBool(String key, boolean value) {
        record("nativeConvertOldKVDataBool", key, value);
    }

    public static void nativeRemoteConfigFetchComplete() {
        record("nativeRemoteConfigFetchComplete");
    }

    public static void nativeSendMessage2Cpp(String key, String value) {
        record("nativeSendMessage2Cpp", key, value);
    }

    /** Whether the player is signed in to the game service (Play Games). */
    public static void nativeGameServiceLoginStatus(boolean signedIn) {
        record("nativeGameServiceLoginStatus", signedIn);
    }
}
