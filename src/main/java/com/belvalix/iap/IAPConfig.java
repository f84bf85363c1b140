package com.belvalix.iap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The IAP config the game passes as JSON, for example
 * {"enable":true,"consumeAsNonConsume":false,"Consumable":["gems_100"],"Non_Consumable":["no_ads"]}:
 * product ids are listed under their IAPProductType's name. An absent key is false or empty, so
 * the placeholder config and one that cannot be parsed are not enabled.
 */
public class IAPConfig {
    /**
     * Starts empty, so the no-argument constructor and a failed parse both leave every option
     * false and every list empty.
     */
    private JSONObject json = new JSONObject();

    public IAPConfig() {
    }

    public IAPConfig(String configJson) {
        try {
            this.json = new JSONObject(configJson);
        } catch (JSONException e) {
            IAPLogger.log("IAPConfig", "IAPConfig", "配置解析失败: " + e);
        }
    }

    public boolean isNotEnable() {
        // An absent key, or one that does not read as a boolean, gives false, so the config is
        // then not enabled.
        return !json.optBoolean("enable");
    }

    public boolean isConsumeAsNonConsume() {
        return json.optBoolean("consumeAsNonConsume");
    }

    /**
     * Ids come in the order of the types given, then of each array. An id listed under both types
     * appears twice. Passing no types gives an empty list, and a key that is not an array is
     * skipped.
     */
    public List<String> getProductIds(IAPProductType... types) {
        List<String> ids = new ArrayList<>();
        for (IAPProductType type : types) {
            JSONArray array = json.optJSONArray(type.name());
            for (int i = 0; array != null && i < array.length(); i++) {
                ids.add(array.optString(i));
            }
        }
        return ids;
    }
}
