/*
 * Stand-in for Google Mobile Ads' AdMob adapter class, which requests name to key their network
 * extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
