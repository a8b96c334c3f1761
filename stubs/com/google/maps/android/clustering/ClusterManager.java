// Stands in for the maps clustering utility library (built against the Maps renderer that stubs/
// replaces): ClusterManager. It does not group items: each item gets a marker of its own.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the items of a map and has its renderer put them on the map.
 *
 * @param <T> the type of the items
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnMarkerClickListener {

    /**
     * Told when an item's marker is tapped.
     *
     * @param <T> the type of the items
     */
    public interface OnClusterItemClickListener<T extends ClusterItem> {
        /** @param item the item tapped @return true when the tap was consumed (no info window) */
        boolean onClusterItemClick(T item);
    }

    private final List<T> items = new ArrayList<>();
    private final DefaultClusterRenderer<T> renderer;
    private OnClusterItemClickListener<T> itemClickListener;

    /**
     * @param context the context
     * @param map the map the items go on
     */
    public ClusterManager(final Context context, final GoogleMap map) {
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    /** @return the renderer that puts the items on the map */
    public DefaultClusterRenderer<T> getRenderer() {
        return renderer;
    }

    /**
     * @param item the item to show at the next {@link #cluster()}
     * @return true
     */
    public boolean addItem(final T item) {
        return items.add(item);
    }

    /** Puts the items on the map. */
    public void cluster() {
        renderer.onClustersChanged(items);
    }

    /** @param listener told when an item's marker is tapped */
    public void setOnClusterItemClickListener(final OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    /**
     * @param marker the marker tapped
     * @return what the item-click listener returned, false for a marker of no item
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        final T item = renderer.getClusterItem(marker);
        return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
    }
}
