// Stands in for the vendor SDK (not available): model type Address.
package com.vallera.podifi.android.sdk.model;

/**
 * A site's postal address and coordinates.
 */
public interface Address {

    /** @return the first address line */
    String getAddressLineOne();
    /** @return the second address line */
    String getAddressLineTwo();
    /** @return the city */
    String getCity();
    /** @return the latitude in degrees */
    double getLatitude();
    /** @return the longitude in degrees */
    double getLongitude();
    /** @return the post code */
    String getPostCode();
}
