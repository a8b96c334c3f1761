// Stands in for the vendor SDK (not available): model type Rating.
package com.vallera.podifi.android.sdk.model;

/**
 * An offer's audience rating.
 */
public enum Rating {
    /** For everyone. */
    GENERAL,
    /** For adults only. */
    ADULT
}
