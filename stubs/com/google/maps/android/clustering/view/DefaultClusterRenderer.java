// Stands in for the maps clustering utility library (built against the Maps renderer that stubs/
// replaces): DefaultClusterRenderer. It draws each item as a marker of its own.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Puts the items of a ClusterManager on its map as markers.
 *
 * @param <T> the type of the items
 */
public class DefaultClusterRenderer<T extends ClusterItem> {

    private final GoogleMap map;
    private final Map<T, Marker> markers = new LinkedHashMap<>();

    /**
     * @param context the context
     * @param map the map the markers go on
     * @param clusterManager the manager of the items
     */
    public DefaultClusterRenderer(final Context context, final GoogleMap map, final ClusterManager<T> clusterManager) {
        this.map = map;
    }

    /**
     * Adds a marker for each item that has none yet.
     *
     * @param items the items to show
     */
    public void onClustersChanged(final Collection<T> items) {
        for (final T item : items) {
            if (!markers.containsKey(item)) {
                markers.put(item, map.addMarker(new MarkerOptions().position(item.getPosition()).title(item.getTitle())));
            }
        }
    }

    /**
     * @param clusterItem the item
     * @return the item's marker, null when it has none
     */
    public Marker getMarker(final T clusterItem) {
        return markers.get(clusterItem);
    }

    /**
     * @param marker a marker
     * @return the item the marker shows, null when it shows none
     */
    public T getClusterItem(final Marker marker) {
        for (final Map.Entry<T, Marker> entry : markers.entrySet()) {
            if (entry.getValue() == marker) {
                return entry.getKey();
            }
        }
        return null;
    }
}
