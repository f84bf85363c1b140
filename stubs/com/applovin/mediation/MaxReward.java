/*
 * Stand-in for the reward of an AppLovin MAX rewarded ad, handed to onUserRewarded.
 */
package com.applovin.mediation;

public class MaxReward {
}
