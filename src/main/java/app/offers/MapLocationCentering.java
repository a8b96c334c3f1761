package app.offers;

import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Centres the camera on the app's last known location when the map becomes ready.
 */
public final class MapLocationCentering implements g8.c_2 {
    public final MainFragment fragment;

    public MapLocationCentering(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override // g8.c_2
    public final void a(g8.a_2 map) {
        MainFragment mainFragment = this.fragment;
        Location location = mainFragment.getApp().getLastLocation();
        // With no known location the camera stays where it is.
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Zoom 14, with zero tilt and zero bearing.
            map.b(s9.e_2.B(new CameraPosition(latLng, 14.0f, 0.0f, 0.0f)));
        }
    }
}
