/*
 * Chooses the app key and secret for analytics setup from JSON string resources, either by
 * install-referrer pid, by device country, or by a weighted random draw. Each loader stores its
 * pick in the static appKey and appSecret fields and persists it with Logger.putString under the
 * names in appKeyName and appSecretName. Every method reads resources or preferences through the
 * static activity, so activity must be set before any call. The channel name is cached in a static
 * field and backed by the um_channel preference, which getChannel reads when the cache is empty.
 */
package app.referrer;

import android.content.Context;

import java.util.Locale;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Logger;

public abstract class ChannelConfig {

    /**
     * Preference names under which the loaders persist the chosen key and secret; set them before
     * calling a loader.
     */
    public static String appKeyName = "";
    public static String appSecretName = "";
    public static String appKey = "";
    public static String appSecret = "";
    /**
     * Dereferenced by every method here without a null check, so it must be assigned first.
     */
    public static AppActivity activity = null;
    /**
     * An empty value means the channel is not known yet, which makes getChannel reload it from
     * preferences.
     */
    public static String channel = "";

    /**
     * Reads the channel-list resource as a JSON object keyed by pid and takes the appKey and
     * appSecret of the entry for the current referrer pid.
     */
    public static void loadAppKeysByPid() {
        String pid = ReferrerReceiver.pidOfTrack(ChannelConfig.activity);
        String umChannelListString = ChannelConfig.activity.getResources().getString(R.string.um_channel_list);
        try {
            JSONObject channels = new JSONObject(umChannelListString);
            // The empty object stands in when getJSONObject throws for a missing pid, so the
            // lookup still runs and falls through to the default entry.
            JSONObject channel = new JSONObject();
            try {
                channel = channels.getJSONObject(pid);
            } catch (Exception ignored) {
            }

            appKey = Logger.getString("appKey", channel);
            appSecret = Logger.getString("appSecret", channel);

            // Only an empty appKey triggers the fallback, and the secret is replaced along with
            // it, so key and secret always come from the same entry.
            if (appKey.equals("")) {
                channel = new JSONObject();
                try {
                    channel = channels.getJSONObject("default");
                } catch (Exception ignored) {
                }
                appKey = Logger.getString("appKey", channel);
                appSecret = Logger.getString("appSecret", channel);
            }

            // Persisted even when both lookups found nothing.
            Logger.putString(ChannelConfig.activity, appKeyName, appKey);
            Logger.putString(ChannelConfig.activity, appSecretName, appSecret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as loadAppKeysByPid, but keyed on the default locale's country code, such as
     * "US", with the same fallback to the "default" entry.
     */
    public static void loadAppKeysByCountry() {
        String country = Locale.getDefault().getCountry();
        String umCountryListString = ChannelConfig.activity.getResources().getString(R.string.um_country_list);
        try {
            JSONObject countries = new JSONObject(umCountryListString);
            JSONObject countryConfig = new JSONObject();
            try {
                countryConfig = countries.getJSONObject(country);
            } catch (Exception ignored) {
            }

            appKey = Logger.getString("appKey", countryConfig);
            appSecret = Logger.getString("appSecret", countryConfig);

            if (appKey.equals("")) {
                countryConfig = new JSONObject();
                try {
                    countryConfig = countries.getJSONObject("default");
                } catch (Exception ignored) {
                }
                appKey = Logger.getString("appKey", countryConfig);
                appSecret = Logger.getString("appSecret", countryConfig);
            }

            Logger.putString(ChannelConfig.activity, appKeyName, appKey);
            Logger.putString(ChannelConfig.activity, appSecretName, appSecret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads parallel appKey, appSecret and weight arrays from the weight-list resource and picks
     * one key and secret pair at random in proportion to its weight.
     */
    public static void pickWeightedKeys() {
        String umWeightListString = ChannelConfig.activity.getResources().getString(R.string.um_weight_list);
        try {
            JSONObject weightConfig = new JSONObject(umWeightListString);
            JSONArray appKeyArray = new JSONArray();
            try {
                appKeyArray = weightConfig.getJSONArray("appKey");
            } catch (Exception ignored) {
            }
            JSONArray appSecretArray = new JSONArray();
            try {
                appSecretArray = weightConfig.getJSONArray("appSecret");
            } catch (Exception ignored) {
            }
            JSONArray weightArray = new JSONArray();
            try {
                weightArray = weightConfig.getJSONArray("weight");
            } catch (Exception ignored) {
            }

            // The weight array alone sets the candidate count; extra key or secret entries are
            // ignored and missing ones become empty strings.
            int size = weightArray.length();
            int[] weights = new int[size];
            String[] keys = new String[size];
            String[] secrets = new String[size];

            for (int i = 0; i < size; i++) {
                // A weight that is missing or not an integer counts as 0, so that entry can never
                // be drawn while any weight is positive.
                int weight = 0;
                try {
                    weight = weightArray.getInt(i);
                } catch (Exception ignored) {
                }
                weights[i] = weight;

                String key = "";
                try {
                    key = appKeyArray.getString(i);
                } catch (Exception ignored) {
                }
                keys[i] = key;

                String secret = "";
                try {
                    secret = appSecretArray.getString(i);
                } catch (Exception ignored) {
                }
                secrets[i] = secret;
            }

            int totalWeight = 0;
            for (int w : weights) {
                totalWeight += w;
            }
            // Keeps the nextInt bound positive; when every weight is zero the draw is 0, no
            // accumulated sum exceeds it, and index 0 is used.
            if (totalWeight <= 0) {
                totalWeight = 1;
            }

            // Pick an index with probability proportional to its weight
            int randomValue = Logger.random.nextInt(totalWeight);
            int accumulated = 0;
            int selectedIndex = 0;

            // Example: weights [1, 3] give a total of 4; a draw of 0 stops at index 0, while draws
            // 1 to 3 pass 1 and stop at index 1, where the sum reaches 4.
            for (int i = 0; i < size; i++) {
                accumulated += weights[i];
                if (randomValue < accumulated) {
                    selectedIndex = i;
                    break;
                }
            }

            // With no weights the arrays are empty, so both values are set to empty strings
            // instead of reading index 0.
            appKey = size > 0 ? keys[selectedIndex] : "";
            appSecret = size > 0 ? secrets[selectedIndex] : "";

            Logger.putString(ChannelConfig.activity, appKeyName, appKey);
            Logger.putString(ChannelConfig.activity, appSecretName, appSecret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the channel and also stores it under um_channel, so getChannel can recover it after a
     * restart.
     */
    public static void onInitComplete(String tag, String channelName) {
        channel = channelName;
        Logger.putString(ChannelConfig.activity, "um_channel", channelName);
        Logger.warning("um初始化完成id:" + tag + "渠道:" + channelName);
    }

    public static String getChannel() {
        if (!channel.equals("")) {
            return channel;
        } else {
            // The loaded value is cached; if the preference is empty too, an empty string is
            // returned and the next call reads the preference again.
            channel = ChannelConfig.activity.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).getString("um_channel", "");
            return channel;
        }
    }
}
