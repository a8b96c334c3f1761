package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.location.Location;

import java.util.Locale;

/**
 * Formats locations for logs.
 */
public final class LocationFormatter {

    private LocationFormatter() {
    }

    /**
     * @param location the location.
     * @return latitude and longitude, e.g. "51.500000,-0.120000".
     */
    public static String format(final Location location) {
        return String.format(Locale.US, "%f,%f", location.getLatitude(), location.getLongitude());
    }
}
