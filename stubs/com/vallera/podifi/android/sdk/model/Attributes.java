// Stands in for the vendor SDK (not available): model type Attributes.
package com.vallera.podifi.android.sdk.model;

/**
 * Links a site offers.
 */
public interface Attributes {

    /** @return the website link */
    String getWebsiteURL();
    /** @return the booking link */
    String getBookingURL();
    /** @return the takeaway link */
    String getTakeawayURL();
    /** @return the events link */
    String getEventsURL();
    /** @return the 360-degree image link */
    String getImage360URL();
}
