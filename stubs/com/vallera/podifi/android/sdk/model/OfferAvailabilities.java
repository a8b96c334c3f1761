// Stands in for the vendor SDK (not available): model type OfferAvailabilities.
package com.vallera.podifi.android.sdk.model;

import java.util.List;

/**
 * When an offer can be used, by day.
 */
public interface OfferAvailabilities {

    /** @return the periods of Monday */
    List<OfferAvailability> getMonday();
    /** @return the periods of Tuesday */
    List<OfferAvailability> getTuesday();
    /** @return the periods of Wednesday */
    List<OfferAvailability> getWednesday();
    /** @return the periods of Thursday */
    List<OfferAvailability> getThursday();
    /** @return the periods of Friday */
    List<OfferAvailability> getFriday();
    /** @return the periods of Saturday */
    List<OfferAvailability> getSaturday();
    /** @return the periods of Sunday */
    List<OfferAvailability> getSunday();
}
