// Stands in for the vendor SDK (not available): model type OfferAvailability.
package com.vallera.podifi.android.sdk.model;

/**
 * One period of a day in which an offer can be used.
 */
public interface OfferAvailability {

    /** @return the day name */
    String getDay();
    /** @return the start time, HH:mm */
    String getStartTime();
    /** @return the end time, HH:mm */
    String getEndTime();
}
