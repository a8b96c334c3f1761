// Stands in for the vendor SDK (not available): model type OpeningHours.
package com.vallera.podifi.android.sdk.model;

import java.util.List;

/**
 * A site's opening hours, by day.
 */
public interface OpeningHours {

    /** @return the periods of Monday */
    List<OpeningHour> getMonday();
    /** @return the periods of Tuesday */
    List<OpeningHour> getTuesday();
    /** @return the periods of Wednesday */
    List<OpeningHour> getWednesday();
    /** @return the periods of Thursday */
    List<OpeningHour> getThursday();
    /** @return the periods of Friday */
    List<OpeningHour> getFriday();
    /** @return the periods of Saturday */
    List<OpeningHour> getSaturday();
    /** @return the periods of Sunday */
    List<OpeningHour> getSunday();
    /** @return the periods of bank holidays */
    List<OpeningHour> getBankHolidays();
}
