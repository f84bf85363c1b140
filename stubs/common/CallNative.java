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

    public static void nativeIAPOnQueryResult() {
        record("nativeIAPOnQueryResult");
    }

    public static void nativeIAPOnPurchaseSuccess(String productId, String purchaseToken) {
        record("nativeIAPOnPurchaseSuccess", productId, purchaseToken);
    }

    public static void nativeIAPOnPurchaseFail(String productId, int errorCode, String message) {
        record("nativeIAPOnPurchaseFail", productId, errorCode, message);
    }

    public static void nativeIAPOnProductRestore(String productId) {
        record("nativeIAPOnProductRestore", productId);
    }
}
