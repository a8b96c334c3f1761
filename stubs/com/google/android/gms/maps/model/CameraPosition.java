// Stands in for Google Play services Maps (its renderer cannot run here): the model type CameraPosition.
package com.google.android.gms.maps.model;

/**
 * Where the camera looks: target, zoom, tilt and bearing.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    /**
     * @param target the point looked at
     * @param zoom the zoom level
     * @param tilt the tilt in degrees
     * @param bearing the bearing in degrees
     */
    public CameraPosition(final LatLng target, final float zoom, final float tilt, final float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
