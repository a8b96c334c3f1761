// Stands in for the vendor SDK (not available): model type RewardTierType.
package com.vallera.podifi.android.sdk.model;

/**
 * Whether a reward tier is reached once or again and again.
 */
public enum RewardTierType {
    /** Reached once. */
    SINGLE,
    /** Reached every time its points are collected again. */
    REPEAT
}
