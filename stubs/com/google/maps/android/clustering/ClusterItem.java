// Stands in for the maps clustering utility library (built against the Maps renderer that stubs/
// replaces): ClusterItem.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

/**
 * An item that a ClusterManager puts on the map.
 */
public interface ClusterItem {

    /** @return where the item stands */
    LatLng getPosition();

    /** @return the title of the item's marker */
    String getTitle();
}
