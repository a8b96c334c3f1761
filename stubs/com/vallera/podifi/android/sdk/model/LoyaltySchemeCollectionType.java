// Stands in for the vendor SDK (not available): model type LoyaltySchemeCollectionType.
package com.vallera.podifi.android.sdk.model;

/**
 * How a loyalty scheme's points are collected.
 */
public enum LoyaltySchemeCollectionType {
    /** By scanning a code at the site. */
    SCAN,
    /** By entering a code. */
    CODE
}
