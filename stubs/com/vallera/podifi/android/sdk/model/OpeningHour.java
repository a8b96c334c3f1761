// Stands in for the vendor SDK (not available): model type OpeningHour.
package com.vallera.podifi.android.sdk.model;

/**
 * One opening period of a site on a day.
 */
public interface OpeningHour {

    /** @return the day name */
    String getDay();
    /** @return the start time, HH:mm */
    String getStartTime();
    /** @return the end time, HH:mm */
    String getEndTime();
}
