// Stands in for the vendor SDK (not available): model type OfferStatus.
package com.vallera.podifi.android.sdk.model;

/**
 * The status of an offer.
 */
public enum OfferStatus {
    /** Can be used. */
    ACTIVE,
    /** Was used. */
    USED,
    /** Has expired. */
    EXPIRED
}
