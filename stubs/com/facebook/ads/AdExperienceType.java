/*
 * Stand-in for Facebook Audience Network's ad experiences.
 */
package com.facebook.ads;

public enum AdExperienceType {
    AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL
}
