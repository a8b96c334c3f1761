package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.location.Location;

import java.util.Collections;
import java.util.List;

/**
 * Location helpers.
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * Sorts the items in place, nearest to the source first. Items without a location go last; a
     * null source leaves the order unchanged.
     * @param items items to sort.
     * @param source location to measure from.
     */
    public static void sortByDistance(final List<ResourceItem> items, final Location source) {
        if (source == null) {
            return;
        }
        Collections.sort(items, (first, second) ->
                Float.compare(distance(first, source), distance(second, source)));
    }

    private static float distance(final ResourceItem item, final Location source) {
        final Location location = item.getLocation();
        return location == null ? Float.MAX_VALUE : source.distanceTo(location);
    }
}
