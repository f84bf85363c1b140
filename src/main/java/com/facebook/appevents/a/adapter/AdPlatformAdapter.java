/*
 * Holds one ad network's settings for the app and builds the right network-specific subclass from
 * a platform number. Callers get an instance from create, then call init with the activity,
 * platform number and id list, and may register keyed AdAdapter objects in mapAdapter. The base
 * class supplies empty lifecycle hooks and a generateRequestTiming that only logs an error; the
 * subclasses picked in create may replace them. Query-info results go straight on to native code
 * through AdJniHelper.
 */
package com.facebook.appevents.a.adapter;

import log.Logger;

import android.app.Activity;

import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.adapter.applovin.AdAdapterApplovin;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterAmazonBid;
import com.facebook.appevents.a.adapter.chartboost.AdAdapterChartboost;
import com.facebook.appevents.a.adapter.criteo.bidding.AdPlatformAdapterCriteo;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterFacebookBid;
import com.facebook.appevents.a.adapter.fyber.AdAdapterFyber;
import com.facebook.appevents.a.adapter.iron_source.AdAdapterIronSource;
import com.facebook.appevents.a.adapter.mintegral.AdAdapterMintegral;
import com.facebook.appevents.a.adapter.pangle.AdAdapterPangle;
import com.facebook.appevents.a.adapter.tapjoy.AdAdapterTapjoy;
import com.facebook.appevents.a.adapter.unity.AdAdapterUnity;
import com.facebook.appevents.a.adapter.verve.AdAdapterVerve;
import com.facebook.appevents.a.adapter.vungle.AdAdapterVungle;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.facebook.appevents.a.cfg.AdType;

import java.util.HashMap;
import java.util.Map;

public class AdPlatformAdapter {
    protected String idList;
    protected Activity activity;
    protected int adPlatform;

    /**
     * Adapters stored under caller-chosen keys, one map per instance, filled only through
     * addAdAdapter.
     */
    protected Map<String, AdAdapter> mapAdapter = new HashMap<>();

    /**
     * Maps the platform integer to its subclass. Applovin maps to the AppLovin adapter, which starts
     * the SDK that the MAX ads wait for, and any platform without a case falls back to the plain
     * base class.
     */
    public static AdPlatformAdapter create(int adPlatform)
    {
        AdPlatform platform = AdPlatform.getByInteger(adPlatform);
        switch (platform)
        {
            case Admob:
                return new AdAdapterAdmob();
            case Facebook:
                return new AdAdapterFacebookBid();
            case Unity:
                return new AdAdapterUnity();
            case Pangle:
                return new AdAdapterPangle();
            case IronSource:
                return new AdAdapterIronSource();
            case Applovin:
                return new AdAdapterApplovin();
            case Fyber:
                return new AdAdapterFyber();
            case Amazon:
                return new AdAdapterAmazonBid();
            case Mintegral:
                return new AdAdapterMintegral();
            case Vungle:
                return new AdAdapterVungle();
            case Chartboost:
                return new AdAdapterChartboost();
            case Tapjoy:
                return new AdAdapterTapjoy();
            case Criteo:
                return new AdPlatformAdapterCriteo();
            case Verve:
                return new AdAdapterVerve();
            default:
                return new AdPlatformAdapter();
        }
    }

    /**
     * Takes the ad type's enum name, keeps the text before its first underscore and looks that up
     * as an AdPlatform constant, so a type named Foo_Banner resolves to the Foo platform's number.
     * Any failure prints the stack trace and returns 999. A name with no underscore fails because
     * indexOf gives -1 and substring throws. A prefix that is no AdPlatform constant fails because
     * valueOf throws.
     */
    public static int getAdPlatformForAdType(int adType){
        try
        {
            AdType adType1 = AdType.getByInteger(adType);
            String platform = adType1.name();
            AdPlatform adPlatform1 = AdPlatform.valueOf(platform.substring(0, platform.indexOf("_")));
            return adPlatform1.getPlatform();
        }

        catch (Exception e)
        {
            e.printStackTrace();
            return 999;
        }
    }

    public void addAdAdapter(String key, AdAdapter adapter)
    {
        // The first adapter stored for a key stays; a later add with the same key is ignored
        // rather than replacing it.
        if (!mapAdapter.containsKey(key)){
            mapAdapter.put(key, adapter);
        }
    }

    public void generateRequestTiming(String key, int type)
    {
        // Reads the platform number that init stored; before init it is still 0.
        AdPlatform platform = AdPlatform.getByInteger(adPlatform);
        Logger.error("generateRequestTiming ERROR! No Platform [" + platform.name() + "]");
    }

    public String getIdList() {
        return idList;
    }

    public void init(Activity activity, int platform, String idList) {
        this.activity = activity;
        this.adPlatform = platform;
        this.idList = idList;
    }

    /**
     * The extra id is ignored; only the three fields of the other init are set.
     */
    public void init(Activity activity, int platform, String idList, String id)
    {
        this.init(activity, platform, idList);
    }

    public void setMuteAd(boolean activeBtn){ }

    public void onResume() { }

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    /**
     * The base class handles no back press and returns false.
     */
    public boolean onBackPressed(){
        return false;
    }

    public void onGotQueryInfo(String type, String token)
    {
        // Both callbacks forward directly to native code; the base class does no checks or
        // bookkeeping of its own.
        AdJniHelper.nativeOnGotQueryInfo(type, token);
    }

    public void onGotQueryInfoFailed(String type)
    {
        AdJniHelper.nativeOnGotQueryInfoFailed(type);
    }
}
