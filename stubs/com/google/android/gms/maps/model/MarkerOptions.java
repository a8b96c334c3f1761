// Stands in for Google Play services Maps (its renderer cannot run here): the model type MarkerOptions.
package com.google.android.gms.maps.model;

/**
 * What a new marker shows and where.
 */
public final class MarkerOptions {

    LatLng position;
    String title;

    /**
     * @param value where the marker stands
     * @return these options
     */
    public MarkerOptions position(final LatLng value) {
        position = value;
        return this;
    }

    /**
     * @param value the marker's title
     * @return these options
     */
    public MarkerOptions title(final String value) {
        title = value;
        return this;
    }
}
