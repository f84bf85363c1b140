/*
 * Stand-in for the TikTok Business SDK's event builder: a named event with its properties.
 */
package tiktokevents;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBuilder {
    public final String name;
    public final JSONObject properties = new JSONObject();

    public EventBuilder(String name) {
        this.name = name;
    }

    public EventBuilder addProperty(Object value, String key) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public EventBuilder setValue(double value) {
        return addProperty(value, "value");
    }

    public EventBuilder setAdsInfo(JSONObject adsInfo) {
        return addProperty(adsInfo, "ads_info");
    }

    public EventBuilder build() {
        return this;
    }
}
