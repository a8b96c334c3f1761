// Stands in for Google Play services Maps (its renderer cannot run here): the model type LatLng.
package com.google.android.gms.maps.model;

/**
 * A point on the map, in degrees.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * @param latitude the latitude in degrees
     * @param longitude the longitude in degrees
     */
    public LatLng(final double latitude, final double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof LatLng && ((LatLng) other).latitude == latitude && ((LatLng) other).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
