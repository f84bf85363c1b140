/*
 * Stand-in for an ad of Facebook Audience Network: its placement.
 */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
