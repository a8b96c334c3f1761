// Stands in for Google Play services Maps (its renderer cannot run here): the model type BitmapDescriptor.
package com.google.android.gms.maps.model;

/**
 * A marker's image; here the hue of the default marker pin.
 */
public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(final float hue) {
        this.hue = hue;
    }
}
