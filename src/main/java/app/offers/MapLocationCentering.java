/*
 * When the map is ready, moves the camera straight to the application's last known location at
 * zoom 14 with no tilt or bearing. With no known location the camera is left where it is.
 */
package app.offers;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class MapLocationCentering implements OnMapReadyCallback {
    public final MainFragment fragment;

    public MapLocationCentering(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap map) {
        Location location = fragment.getApp().getLastLocation();
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // moveCamera jumps without animation.
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 14.0f, 0.0f, 0.0f)));
        }
    }
}
