/*
 * Stand-in for Google Mobile Ads' initialisation status, handed to the listener once started.
 */
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the real class offers getAdapterStatusMap.
 */
public class InitializationStatus {
}
