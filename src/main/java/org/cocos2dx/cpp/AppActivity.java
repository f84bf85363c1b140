package org.cocos2dx.cpp;

import android.os.Bundle;

import com.belvalix.iap.IAPNativeDelegate;
import com.belvalix.iap.worker.IAPWorkerCenter;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /** Where the game reaches in-app purchases: initIAPConfig, then getWorker().startPurchase. */
    public static IAPWorkerCenter iapWorkerCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iapWorkerCenter = new IAPWorkerCenter(this, new IAPNativeDelegate());
    }
}
