/*
 * Stand-in for Google Mobile Ads' request: its request agent, the network extras per adapter, and
 * the no-fill error code.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The agent and extras are stored but never read: loads here ignore the request, where the SDK
 * sends them with it.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    private final String requestAgent;
    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Builder builder) {
        this.requestAgent = builder.requestAgent;
        this.networkExtras = builder.networkExtras;
    }

    public String getRequestAgent() {
        return requestAgent;
    }

    public static class Builder {
        private String requestAgent;
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
