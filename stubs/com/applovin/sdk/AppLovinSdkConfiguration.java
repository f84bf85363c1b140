/*
 * Stand-in for the AppLovin SDK's configuration, handed to the listener once the SDK has started.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
