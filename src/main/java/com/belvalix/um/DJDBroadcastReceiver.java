/*
 * Handles the install-referrer broadcast. The first non-empty referrer is saved in the
 * "Cocos2dxPrefsFiles" preferences under "um_ReferrerChannel", then parsed into a channel id that
 * may become the Analytics channel. It is also reported by an HTTP GET on a background thread.
 * pidOfTrack derives the id through ordered fallbacks, and the two classifier methods test it by
 * prefix or exact match. The only static state is the endpoint and the offer-wall test flag.
 */
package com.belvalix.um;

import analytics.Analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.facebook.appevents.b.AdSourceUtils;

import app.referrer.ChannelConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

import utils.Logger;

public class DJDBroadcastReceiver extends BroadcastReceiver {

    /**
     * Endpoint that getUrlFromParameter prefixes to every report. It is public and static, so it
     * can be reassigned before a send.
     */
    public static String mUrlAddress = "http://tracking.example/other/www/wwwroot/gateway.php";

    /**
     * Returns null if anything fails, after disconnecting. On success the caller must close the
     * stream.
     */
    public static InputStream getInputStreamFromUrl(String url) {
        InputStream content = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            content = conn.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
            if ( conn != null ) conn.disconnect();
        }
        return content;
    }

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    /**
     * Returns "" when nothing is stored, so callers compare with "" without a null check.
     */
    public static String getReferrerChannel(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
        return prefs.getString("um_ReferrerChannel", "");
    }

    /**
     * The data JSON is wrapped in brackets and not encoded as a whole. For example, act 104 yields
     * "?act=104&data=[{...}]&test=1".
     */
    public static String getUrlFromParameter(int act, JSONObject data) {
        return mUrlAddress + "?act=" + act + "&data=[" + data.toString() + "]&test=1" ;
    }

    /**
     * Gives 0 if the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return 0;
    }

    /**
     * Prefix match: a pid such as "fb-ads" matches "fb-".
     */
    public static Boolean isAdwordsFbRef(Context context) {
        String pid = pidOfTrack(context);

        String campaignInfo[] = {"adwords", "fb-", "campaigntype=a"};
        for ( String ch : campaignInfo ) {
            if ( pid.startsWith(ch) ) return true;
        }

        return false;
    }

    /**
     * When set, isOfferWallRef returns true without reading the referrer.
     */
    public static boolean mIsOfferWallTest = false;

    public static void setOfferWallTest(boolean bTest) {
        mIsOfferWallTest = bTest;
    }

    /**
     * Exact, case-sensitive match, unlike the prefix test in isAdwordsFbRef.
     */
    public static Boolean isOfferWallRef(Context context) {
        if ( mIsOfferWallTest ) return true;

        String pid = pidOfTrack(context);

        String campaignInfo[] = {"supersonicads", "tapjoy", "sponsorpay"};
        for ( String ch : campaignInfo ) {
            if ( pid.equals(ch) ) return true;
        }

        return false;
    }

    /**
     * Fallback order matters: the first non-empty result wins. For example,
     * "utm_source=x&pid=fb-ads_9" splits on ? and & into "pid=fb-ads_9", which gives "fb-ads" (the
     * part before the first underscore).
     */
    public static String pidOfTrack(Context context) {
        String track = getReferrerChannel(context);

        String pid = "";

        if ( pid.equals("") ) {
            String [] params = track.split("[?&]");
            for ( String param: params ) {
                String [] keyValue = param.split("=");
                // The value is required here, so "pid" or "pid=" with nothing after it is skipped.
                if ( keyValue[0].equals("pid") && keyValue.length > 1 ) {
                    pid = keyValue[1].split("_")[0];
                    break;
                }
            }
        }

        // utm_source needs a following "&"; as the last parameter it yields "".
        if ( pid.equals("") ) pid = subStringFromRge(track, "utm_source=", "&");
        if ( pid.equals("") ) pid = subStringFromFind(track, "mat_click_id", "mat_click_id");
        if ( pid.equals("") ) pid = subStringFromFind(track, "adsplayload=CAE", "adsplayload");
        if ( pid.equals("") ) pid = subStringFromFind(track, "campaigntype=a&network=", "campaigntype=a");

        if ( pid.equals("") ) {
            pid = subStringFromFind(track, "pcampaignid=inline|youtubeads", "youtubeads");
        }

        return pid;
    }

    /**
     * Returns the label itself, not text from target. A target containing "mat_click_id" yields
     * "mat_click_id".
     */
    public static String subStringFromFind(String target, String find, String result) {
        int offset = target.indexOf(find);
        return offset == -1 ? "" : result;
    }

    /**
     * An empty end marker takes the rest of target. For example, "a=1&utm_source=go&b=2" with
     * "utm_source=" and "&" gives "go".
     */
    public static String subStringFromRge(String target, String rgStart, String rgEnd) {
        String result = "";

        int offsetStart = target.indexOf(rgStart);
        if ( offsetStart != -1 ) {
            offsetStart += rgStart.length();
            if ( rgEnd.equals("") ) {
                result = target.substring(offsetStart);
            }
            else {
                int offsetEnd = target.indexOf(rgEnd, offsetStart);
                if ( offsetEnd != -1 ) result = target.substring(offsetStart, offsetEnd);
            }
        }

        return result;
    }

    /**
     * The ad-source hook is notified before the guard below, so it sees every referrer passed in.
     */
    public static void putReferrerChannel(final Context context, final String referrer) {
        AdSourceUtils.onGoogleReferrerBroadcastGot(referrer);

        String referrerChannel = getReferrerChannel(context);
        // A stored value with this prefix is kept, and no report is sent.
        if ( referrerChannel.startsWith("redgame://fb.com") ) return ;

        final SharedPreferences prefs = context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("um_ReferrerChannel", referrer);
        // commit is synchronous, so the pidOfTrack call below reads the new referrer.
        editor.commit();


        // Reads through ChannelConfig.activity, not context. The channel is replaced only when a
        // pid is found, but setChannel runs either way.
        if ( Analytics.initialized ) {
            String utmSource = pidOfTrack(ChannelConfig.activity);

            if ( !utmSource.equals("") ) {
                ChannelConfig.channel = utmSource;
                Logger.putString(ChannelConfig.activity, "um_channel", utmSource);
            }

            Analytics.setChannel(ChannelConfig.getChannel());
        }

        // These values are gathered on the calling thread and captured for the worker.
        final String packageName = context.getPackageName();

        final String language = getLanguage();
        final int versionCode = getVersionCode(context);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject info = new JSONObject();
                    info.put("language",   language);
                    info.put("versionCode",versionCode);
                    // URL-encoded so that "&" and "=" inside the referrer don't split the query.
                    info.put("referrer",   URLEncoder.encode(new String(referrer.getBytes(), "UTF-8"), "UTF-8") );

                    JSONObject data = new JSONObject();
                    data.put("packname", packageName);
                    data.put("info",     info);

                    String url = getUrlFromParameter(104, data);

                    // The response body is ignored. Any exception is only printed.
                    InputStream input = getInputStreamFromUrl(url);
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and a referrer is stored only while none exists yet.
        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
            String reference = getReferrerChannel(context);
            if ( reference.equals("") ) {
                String referrer = intent.getStringExtra("referrer");

                // A null or empty extra is skipped.
                if ( !TextUtils.isEmpty(referrer) ) {
                    putReferrerChannel(context, referrer);
                }

            }
        }
    }
}
