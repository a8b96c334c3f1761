// Stands in for the vendor SDK (not available): model type Blackout.
package com.vallera.podifi.android.sdk.model;

/**
 * One period in which an offer can not be used.
 */
public interface Blackout {

    /** @return the day name */
    String getDay();
    /** @return the start time, HH:mm */
    String getStartTime();
    /** @return the end time, HH:mm */
    String getEndTime();
}
