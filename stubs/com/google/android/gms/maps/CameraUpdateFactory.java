// Stands in for Google Play services Maps (its renderer cannot run here): CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Makes camera moves.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * @param position where the camera goes
     * @return the move
     */
    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(position);
    }

    /**
     * A move to the centre of the bounds, at the greatest whole zoom level that shows both corners
     * on a 256-unit world tile (the padding is not drawn without a renderer).
     *
     * @param bounds the box to show
     * @param padding the padding in pixels
     * @return the move
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        final double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        final float zoom = span <= 0 ? 21f : (float) Math.min(21, Math.floor(Math.log(360 / span) / Math.log(2)));
        return new CameraUpdate(new CameraPosition(bounds.getCenter(), zoom, 0f, 0f));
    }
}
