/*
 * Stand-in for the Vungle SDK's play settings (the defaults).
 */
package com.vungle.warren;

public class AdConfig {
}
