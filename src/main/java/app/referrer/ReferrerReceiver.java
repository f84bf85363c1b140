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
    public static boolean mIsOfferWallTest = false;
    private static String mUrlAddress = "http://api.example/other/www/wwwroot/gateway.php";

    public static String pidOfTrack(Context paramContext) {
        String str1 = getReferrerChannel(paramContext);
        String[] arrayOfStr = str1.split("[?&]");
        String str2;
        for (int i = 0;; i++) {
            if (i >= arrayOfStr.length) {
                str2 = "";
                break;
            }
            String str4 = arrayOfStr[i];
            String[] arrayOfString = str4.split("=");
            if (!arrayOfString[0].equals("pid") || arrayOfString.length < 2)
                continue;
            str2 = arrayOfString[1].split("_")[0];
            break;
        }
        if (str2.equals(""))
            str2 = subStringFromRge(str1, "utm_source=", "&");
        if (str2.equals(""))
            str2 = subStringFromFind(str1, "mat_click_id", "mat_click_id");
        if (str2.equals(""))
            str2 = subStringFromFind(str1, "adsplayload=CAE", "adsplayload");
        if (str2.equals(""))
            str2 = subStringFromFind(str1, "campaigntype=a&network=", "campaigntype=a");
        if (str2.equals(""))
            str2 = subStringFromFind(str1, "pcampaignid=inline|youtubeads", "youtubeads");
        return str2;
    }

    public static Boolean isOfferWallRef(Context paramContext) {
        if (mIsOfferWallTest)
            return true;
        String str1 = pidOfTrack(paramContext);
        String[] arrayOfStr = new String[3];
        arrayOfStr[0] = "supersonicads";
        arrayOfStr[1] = "tapjoy";
        arrayOfStr[2] = "sponsorpay";
        for (int i = 0; i < 3; i++) {
            String str2 = arrayOfStr[i];
            if (str1.equals(str2))
                return true;
        }
        return false;
    }

    public static void initInstallReferrerApi(Context paramContext) {
        InstallReferrerClient mReferrerClient = InstallReferrerClient.newBuilder(paramContext).build();
        mReferrerClient.startConnection(new ReferrerConnectionListener(mReferrerClient, paramContext, false, 7));
    }

    public static InputStream getInputStreamFromUrl(String url) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            URL urlUrl = new URL(url);
            connection = (HttpURLConnection) urlUrl.openConnection();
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

    public static String getUrlFromParameter(int cmd, JSONObject obj) {
        String url = "";
        url = mUrlAddress + "?act=" + cmd + "&data=" + "[" + obj.toString() + "]";
        url += "&test=1";
        return url;
    }

    public static int getVersionCode(Context context) {
        try {
            int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionCode;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String countryCode = locale.getLanguage();
        return countryCode;
    }

    public static void putReferrerChannel(Context context, String channel) {
        AdSourceUtils.onGoogleReferrerBroadcastGot(channel);
        if (getReferrerChannel(context).startsWith("sampleapp://fb.com")) {
            return;
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).edit();
            editor.putString("um_ReferrerChannel", channel);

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

            editor.apply();

            if (Analytics.initialized) {
                String pid = pidOfTrack(ChannelConfig.activity);
                if (!pid.equals("")) {
                    ChannelConfig.channel = pid;
                    Logger.putString(ChannelConfig.activity, "um_channel", pid);
                }
                Analytics.setChannel(ChannelConfig.getChannel());
                platform.SendMessage2Cpp("handSendRequest", "");
            }

            String packageName = context.getPackageName();
            String language = getLanguage();
            int versionCode = getVersionCode(context);
            String referrerChannelFinal = channel;

            new Thread(new ReferrerTask(language, versionCode, referrerChannelFinal, packageName)).start();
        }
    }

    public static String getReferrerChannel(Context context) {
        return context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).getString("um_ReferrerChannel", "");
    }

    public static int getReferrerMaxLevel(Context context) {
        return context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).getInt("referrer_maxLevel", -1);
    }

    public static void setOfferWallTest(boolean isTest) {
        mIsOfferWallTest = isTest;
    }

    public static String subStringFromFind(String inputString, String typeOfFind, String callBackValue) {
        if (inputString.indexOf(typeOfFind) != -1)
            return callBackValue;
        return "";
    }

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

    public static Boolean isAdwordsFbRef(Context paramContext) {
        String str = pidOfTrack(paramContext);
        String[] arrayOfStr = new String[3];
        arrayOfStr[0] = "adwords";
        arrayOfStr[1] = "fb-";
        arrayOfStr[2] = "campaigntype=a";
        for (int i = 0; i < 3; i++) {
            if (str.startsWith(arrayOfStr[i]))
                return true;
        }
        return false;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")
                && getReferrerChannel(context).equals("")) {
            String referrer = intent.getStringExtra("referrer");
            final String packagename = context.getPackageName();
            if (TextUtils.isEmpty(referrer)) {
                return;
            }
            putReferrerChannel(context, referrer);
        }
    }
}
