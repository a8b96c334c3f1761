// Stands in for Google Play services Maps (its renderer cannot run here): BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

/**
 * Makes marker images.
 */
public final class BitmapDescriptorFactory {

    /** The hue of an azure pin. */
    public static final float HUE_AZURE = 210.0f;

    private BitmapDescriptorFactory() {
    }

    /** @return the default (red) pin */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(0.0f);
    }

    /**
     * @param hue the pin's hue in degrees, 0 to 360
     * @return a default pin of that hue
     */
    public static BitmapDescriptor defaultMarker(final float hue) {
        return new BitmapDescriptor(hue);
    }
}
