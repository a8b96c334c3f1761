// Stands in for Google Play services Maps (its renderer cannot run here): CameraUpdate.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A move of the camera, made by CameraUpdateFactory.
 */
public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(final CameraPosition position) {
        this.position = position;
    }
}
