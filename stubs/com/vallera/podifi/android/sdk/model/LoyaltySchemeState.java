// Stands in for the vendor SDK (not available): model type LoyaltySchemeState.
package com.vallera.podifi.android.sdk.model;

/**
 * The state of a loyalty scheme.
 */
public enum LoyaltySchemeState {
    /** Points can be collected. */
    OPEN,
    /** The scheme is closed. */
    CLOSED
}
