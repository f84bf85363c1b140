/*
 * Stand-in for the TikTok Business SDK's event currencies.
 */
package tiktokevents;

public enum EventCurrency {
    USD
}
