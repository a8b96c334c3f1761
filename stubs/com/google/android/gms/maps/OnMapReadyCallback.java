// Stands in for Google Play services Maps (its renderer cannot run here): OnMapReadyCallback.
package com.google.android.gms.maps;

/**
 * Told when a map is ready for use.
 */
public interface OnMapReadyCallback {
    /**
     * @param googleMap the map
     */
    void onMapReady(GoogleMap googleMap);
}
