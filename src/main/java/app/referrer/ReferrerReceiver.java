/*
 * Handles the INSTALL_REFERRER broadcast, keeps the first referrer string in the
 * Cocos2dxPrefsFiles preferences, and derives a traffic-source pid from it through a chain of
 * parameter and substring checks. Storing a referrer also saves an optional max_level value,
 * updates the analytics channel once Analytics is initialized, and starts a ReferrerTask thread
 * that reports the referrer with command 104. Other static helpers start the Install Referrer API
 * connection, build and open request URLs, read the stored referrer and level, and classify the
 * pid as offer-wall or ad-campaign traffic.
 */
package app.referrer;

import analytics.Analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.facebook.appevents.b.AdSourceUtils;

import common.platform;

import install.ReferrerConnectionListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

import utils.Logger;

public abstract class ReferrerReceiver extends BroadcastReceiver {
    /**
     * When true, isOfferWallRef reports true whatever the referrer says; toggled by
     * setOfferWallTest.
     */
    public static boolean mIsOfferWallTest = false;
    private static String mUrlAddress = "http://api.example/other/www/wwwroot/gateway.php";

    /**
     * Tries the sources in order and returns the first non-empty result, or an empty string.
     * Example: "a=1&pid=fb-ads_123&b=2" splits into "a=1", "pid=fb-ads_123" and "b=2", and the pid
     * value is cut at its first underscore, giving "fb-ads".
     */
    public static String pidOfTrack(Context context) {
        String track = getReferrerChannel(context);
        String pid = "";
        for (String param : track.split("[?&]")) {
            String[] keyValue = param.split("=");
            // A parameter without "=" splits into one element and is skipped by the length check.
            if (!keyValue[0].equals("pid") || keyValue.length < 2)
                continue;
            pid = keyValue[1].split("_")[0];
            break;
        }
        if (pid.equals(""))
            pid = subStringFromRge(track, "utm_source=", "&");
        if (pid.equals(""))
            pid = subStringFromFind(track, "mat_click_id", "mat_click_id");
        if (pid.equals(""))
            pid = subStringFromFind(track, "adsplayload=CAE", "adsplayload");
        if (pid.equals(""))
            pid = subStringFromFind(track, "campaigntype=a&network=", "campaigntype=a");
        if (pid.equals(""))
            pid = subStringFromFind(track, "pcampaignid=inline|youtubeads", "youtubeads");
        return pid;
    }

    /**
     * Matches the whole pid exactly against a fixed list of offer-wall names.
     */
    public static Boolean isOfferWallRef(Context context) {
        if (mIsOfferWallTest)
            return true;
        String pid = pidOfTrack(context);
        String[] offerWalls = {"supersonicads", "tapjoy", "sponsorpay"};
        for (String offerWall : offerWalls) {
            if (pid.equals(offerWall))
                return true;
        }
        return false;
    }

    public static void initInstallReferrerApi(Context context) {
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        // Connects asynchronously; the listener receives the connection result and owns what
        // happens with it.
        referrerClient.startConnection(new ReferrerConnectionListener(referrerClient, context, false, 7));
    }

    /**
     * Returns null when the connection or the read fails; on success the caller must close the
     * stream.
     */
    public static InputStream getInputStreamFromUrl(String url) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
            inputStream = connection.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
            if (connection != null)
                connection.disconnect();
        }
        return inputStream;
    }

    public static String getUrlFromParameter(int cmd, JSONObject data) {
        // The JSON is placed inside square brackets as the data parameter, and test=1 is appended
        // every time.
        String url = mUrlAddress + "?act=" + cmd + "&data=" + "[" + data.toString() + "]";
        url += "&test=1";
        return url;
    }

    public static int getVersionCode(Context context) {
        try {
            // Falls back to 0 when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static void putReferrerChannel(Context context, String channel) {
        AdSourceUtils.onGoogleReferrerBroadcastGot(channel);
        // A referrer already stored with this scheme prefix is kept; the new value is then neither
        // stored nor reported.
        if (getReferrerChannel(context).startsWith("sampleapp://fb.com")) {
            return;
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).edit();
            editor.putString("um_ReferrerChannel", channel);

            // Example: "a=1&max_level=12&b=2" yields "12"; for "a=1&max_level=7" no "&" follows,
            // so the second call with an empty end returns the rest, "7". A value that does not
            // parse as an integer is dropped and no level is stored.
            if (!TextUtils.isEmpty(channel) && channel.contains("max_level=")) {
                try {
                    String maxLevelStr = subStringFromRge(channel, "max_level=", "&");
                    if (maxLevelStr.isEmpty()) {
                        maxLevelStr = subStringFromRge(channel, "max_level=", "");
                    }
                    if (!maxLevelStr.isEmpty()) {
                        int maxLevel = Integer.parseInt(maxLevelStr);
                        editor.putInt("referrer_maxLevel", maxLevel);
                    }
                } catch (Exception e) {
                }
            }

            // apply updates the in-memory preferences at once, so the pidOfTrack call below
            // already sees the new referrer.
            editor.apply();

            if (Analytics.initialized) {
                String pid = pidOfTrack(ChannelConfig.activity);
                if (!pid.equals("")) {
                    ChannelConfig.channel = pid;
                    Logger.putString(ChannelConfig.activity, "um_channel", pid);
                }
                // Uses the pid just cached, or the earlier channel when no pid was found.
                Analytics.setChannel(ChannelConfig.getChannel());
                platform.SendMessage2Cpp("handSendRequest", "");
            }

            String packageName = context.getPackageName();
            String language = getLanguage();
            int versionCode = getVersionCode(context);

            // The report makes a network request, which Android does not allow on the main thread,
            // so it runs on its own thread.
            new Thread(new ReferrerTask(language, versionCode, channel, packageName)).start();
        }
    }

    public static String getReferrerChannel(Context context) {
        return context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).getString("um_ReferrerChannel", "");
    }

    public static int getReferrerMaxLevel(Context context) {
        // Returns -1 when no max_level was ever stored.
        return context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).getInt("referrer_maxLevel", -1);
    }

    public static void setOfferWallTest(boolean isTest) {
        mIsOfferWallTest = isTest;
    }

    public static String subStringFromFind(String inputString, String typeOfFind, String callBackValue) {
        // Returns the given label, not a substring, whenever typeOfFind occurs.
        if (inputString.indexOf(typeOfFind) != -1)
            return callBackValue;
        return "";
    }

    /**
     * Returns the text between start and the next end after it, or the rest of the string when end
     * is empty. Example: "x=utm_source=ads&y" with "utm_source=" and "&" gives "ads"; an absent
     * start or end gives "".
     */
    public static String subStringFromRge(String inputString, String start, String end) {
        int beginIndex = inputString.indexOf(start);
        if (beginIndex != -1) {
            beginIndex += start.length();
            if (end.equals(""))
                return inputString.substring(beginIndex);
            int endIndex = inputString.indexOf(end, beginIndex);
            if (endIndex != -1)
                return inputString.substring(beginIndex, endIndex);
        }
        return "";
    }

    /**
     * Prefix match, so any pid that begins with one of these strings counts.
     */
    public static Boolean isAdwordsFbRef(Context context) {
        String pid = pidOfTrack(context);
        String[] prefixes = {"adwords", "fb-", "campaigntype=a"};
        for (String prefix : prefixes) {
            if (pid.startsWith(prefix))
                return true;
        }
        return false;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Only the first referrer is processed; once one is stored, later broadcasts are ignored.
        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")
                && getReferrerChannel(context).equals("")) {
            String referrer = intent.getStringExtra("referrer");
            if (TextUtils.isEmpty(referrer)) {
                return;
            }
            putReferrerChannel(context, referrer);
        }
    }
}
