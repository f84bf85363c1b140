/*
 * Stand-in for Google Mobile Ads' query info: the signals a bidder sends for a request. generate
 * answers through MobileAds: a new query naming the format and request agent, or the failure a
 * test set.
 */
package com.google.android.gms.ads.query;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        // The query here is only Base64 of format, agent and a random UUID.
        String signals = format + "|" + request.getRequestAgent() + "|" + UUID.randomUUID();
        MobileAds.answerRequest(null,
                info -> callback.onSuccess(new QueryInfo(
                        Base64.encodeToString(signals.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))),
                error -> callback.onFailure(error.getMessage()));
    }
}
