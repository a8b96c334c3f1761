// Stands in for the vendor SDK (not available): model type RewardEventType.
package com.vallera.podifi.android.sdk.model;

/**
 * The kinds of reward.
 */
public enum RewardEventType {
    /** Gives an offer. */
    OFFER,
    /** Shows a message. */
    MESSAGE
}
