// Stands in for the vendor SDK (not available): model type Site.
package com.vallera.podifi.android.sdk.model;

import android.location.Location;
import java.util.List;

/**
 * A place of the merchant: address, location, hours and contacts.
 */
public interface Site {

    /** @return the postal address */
    Address getAddress();
    /** @return the description */
    String getDescription();
    /** @return the image link */
    String getImageUrl();
    /** @return the name */
    String getName();
    /** @return the opening hours */
    OpeningHours getOpeningHours();
    /** @return the keys of the site groups the site belongs to */
    List<String> getSiteGroupKeys();
    /** @return the contact phone number */
    String getContactPhone();
    /** @return the merchant account key */
    String getAccountKey();
    /** @return the contact email */
    String getContactEmail();
    /** @return the contact name */
    String getContactName();
    /** @return free text about the opening hours */
    String getOpeningDetails();
    /** @return the site key */
    String getSiteKey();
    /** @return the location */
    Location getLocation();
    /** @return the site's pods */
    List<String> getPods();
    /** @return whether the site is hidden from lists */
    boolean isHidden();
    /** @return the radius around the location, in metres */
    String getLocationRadius();
    /** @return the site's links */
    Attributes getAttributes();
}
