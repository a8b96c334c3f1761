package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.location.Location;

import com.imocarwash.spain.R;

import java.util.Locale;

/**
 * Distance texts for sites.
 */
public final class DistanceUtils {

    private DistanceUtils() {
    }

    /**
     * @param from where the distance is measured from, null when unknown
     * @param to where the distance is measured to, null when unknown
     * @return the distance in the unit of getDistanceUnit with one decimal, null when a location is unknown
     */
    public static String formatDistance(final Location from, final Location to) {
        if (from == null || to == null) {
            return null;
        }
        return String.format(Locale.getDefault(), "%.1f", from.distanceTo(to) / 1000f);
    }

    /**
     * @param context the context for the text
     * @return the unit of the distances that formatDistance gives
     */
    public static String getDistanceUnit(final Context context) {
        return context.getString(R.string.distance_unit);
    }
}
