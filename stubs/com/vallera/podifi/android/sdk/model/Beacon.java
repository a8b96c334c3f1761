// Stands in for the vendor SDK (not available): model type Beacon.
package com.vallera.podifi.android.sdk.model;

import android.location.Location;

/**
 * A beacon or geofence at a site, with the message to show there.
 */
public interface Beacon {

    /** @return the uuid */
    String getUuid();
    /** @return the major number */
    int getMajor();
    /** @return the minor number */
    int getMinor();
    /** @return the key of its site */
    String getSiteKey();
    /** @return the screen to show */
    String getScreen();
    /** @return the action */
    String getAction();
    /** @return the title */
    String getTitle();
    /** @return the title of the screen */
    String getScreenTitle();
    /** @return the resource to show */
    String getResource();
    /** @return the message */
    String getMessage();
    /** @return the location */
    Location getLocation();
    /** @return whether the screen is opened with a POST */
    boolean isPost();

    /**
     * @param uuid the beacon's uuid
     * @return the beacon of the content with that uuid, or one that knows only the uuid
     */
    static Beacon get(final String uuid) {
        return com.vallera.podifi.android.sdk.Content.beacon(uuid);
    }
}
