/*
 * Holds the purchase configuration and builds the billing worker from it. The constructor only
 * stores the activity and delegate with a default config, so getWorker returns null until
 * initIAPConfig has run. initIAPConfig replaces the config from JSON, then either installs an
 * inert worker when purchasing is disabled or builds an IAPWorkerV8 and connects it to Google
 * Play. Once connected, onConnected starts the purchase, history and product queries and marks the
 * worker ready.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;

// 根据IAP配置，实例化合适的IAPWorker
public class IAPWorkerCenter {
    private final IAPData data;
    private IAPWorker worker;
    private final Activity activity;
    private final IAPIDelegate delegate;
    private IAPConfig config;
    public IAPWorkerCenter(Activity activity, IAPIDelegate delegate){
        this.data = new IAPData(activity);
        this.activity = activity;
        this.delegate = delegate;
        this.config = new IAPConfig();
    }

    private void initWorker(Activity activity, IAPIDelegate delegate){
        IAPLogger.log("IAPWorkerCenter", "initWorker", "开始初始化Worker");
        IAPLogger.log("IAPWorkerCenter", "initWorker", "Activity: " + (activity != null ? "非空" : "空"));
        IAPLogger.log("IAPWorkerCenter", "initWorker", "Delegate: " + (delegate != null ? "非空" : "空"));

        // 所有版本都创建V8版本的Worker，因为V8兼容所有版本
        // data.getLastIAPVersion() 目前不做任何区分
        data.getLastIAPVersion();
        IAPLogger.log("IAPWorkerCenter", "initWorker", "初始化Worker，版本：V8");

        // 都创建V8版本的worker，因为V8兼容所有功能
        this.worker = new IAPWorkerV8(activity, delegate, data, config);
        IAPLogger.log("IAPWorkerCenter", "initWorker", "Worker创建完成: " + (worker != null ? "非空" : "空"));
        // 连接到Google Play
        worker.connectToGooglePlay(this::onConnected);
    }

    private void onConnected(){
        IAPLogger.log("IAPWorkerCenter", "initWorker", "Google Play连接回调");
        IAPLogger.log("IAPWorkerCenter", "initWorker", "支持版本: " + worker.getSupportVersion() + ", 当前版本: " + worker.getVersion());

        // V8版本兼容所有版本，直接执行基础初始化流程
        IAPLogger.log("IAPWorkerCenter", "initWorker", "V8版本兼容所有版本，开始初始化流程");

        // Existing purchases are queried before products; history is added only when consumables
        // are treated as non-consumables. setReady runs as soon as these calls return, which for
        // queryProducts is before its asynchronous result arrives.
        worker.queryPurchase();
        if (config.isConsumeAsNonConsume()){
            worker.queryHistoryPurchase();
        }
        worker.queryProducts();
        worker.setReady(true);
        IAPLogger.log("IAPWorkerCenter", "initWorker", "Worker初始化完成，设置为就绪状态");
    }

    public IAPWorker getWorker(){
        IAPLogger.log("IAPWorkerCenter", "getWorker", "返回Worker: " + (worker != null ? "非空" : "空"));
        return this.worker;
    }

    public void initIAPConfig(String iapConfigJson){
        IAPLogger.log("IAPWorkerCenter", "initIAPConfig", "开始初始化IAP配置");
        IAPLogger.log("IAPWorkerCenter", "initIAPConfig", "配置JSON: " + iapConfigJson);

        this.config = new IAPConfig(iapConfigJson);
        IAPLogger.log("IAPWorkerCenter", "initIAPConfig", "配置解析完成，enable: " + !config.isNotEnable());

        if (this.config.isNotEnable()){
            IAPLogger.log("IAPWorkerCenter", "IAPWorkerCenter", "不启用购买流程，不做任何初始化.");
            // A worker built with a null activity skips product setup, which keeps getWorker
            // non-null even when purchasing is disabled.
            this.worker = new IAPWorkerV8(null, null, null, null);
            return;
        }

        IAPLogger.log("IAPWorkerCenter", "initIAPConfig", "开始初始化Worker");
        initWorker(activity, delegate);
    }

    public boolean isNotEnable() {
        // Before initIAPConfig this reads the default config built in the constructor.
        return config.isNotEnable();
    }
}
