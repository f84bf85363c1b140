/*
 * Stand-in for the Facebook SDK's app events logger: each event and purchase is logged and kept,
 * in order, in logged as "name valueToSum params" (valueToSum "-" when none is given).
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

/**
 * Events are only kept and logged here, never sent as the real logger does.
 */
public class AppEventsLogger {
    public static final List<String> logged = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    private static void keep(String name, Object valueToSum, Bundle params) {
        String event = name + " " + valueToSum + " " + params;
        logged.add(event);
        Log.d("AppEventsLogger", event);
    }

    public void logEvent(String name) {
        keep(name, "-", null);
    }

    public void logEvent(String name, Bundle params) {
        keep(name, "-", params);
    }

    public void logEvent(String name, double valueToSum, Bundle params) {
        keep(name, valueToSum, params);
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle params) {
        keep("fb_mobile_purchase", amount + " " + currency.getCurrencyCode(), params);
    }
}
