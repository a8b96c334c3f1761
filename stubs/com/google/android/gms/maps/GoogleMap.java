// Stands in for Google Play services Maps (its renderer cannot run here): GoogleMap. It keeps the
// markers and the camera; each marker is shown in the MapView as a view with its title, a tap on
// it goes to the marker-click listener and, unless that consumed it, opens its info window; a tap
// on the info window reports the info-window click. A camera move reports the camera idle.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView.
 */
public final class GoogleMap {

    /** Told when an info window is tapped. */
    public interface OnInfoWindowClickListener {
        /** @param marker the marker whose info window was tapped */
        void onInfoWindowClick(Marker marker);
    }

    /** Told when a marker is tapped. */
    public interface OnMarkerClickListener {
        /** @param marker the marker tapped @return true when the tap was consumed (no info window) */
        boolean onMarkerClick(Marker marker);
    }

    /** Told when the camera has stopped moving. */
    public interface OnCameraIdleListener {
        /** The camera has stopped moving. */
        void onCameraIdle();
    }

    /** Told when the my-location button is tapped. */
    public interface OnMyLocationButtonClickListener {
        /** @return true when the tap was handled */
        boolean onMyLocationButtonClick();
    }

    /** Told when the map has loaded. */
    public interface OnMapLoadedCallback {
        /** The map has loaded. */
        void onMapLoaded();
    }

    /** Makes the views of info windows. */
    public interface InfoWindowAdapter {
        /** @param marker the marker @return the whole window, or null for the default frame */
        View getInfoWindow(Marker marker);

        /** @param marker the marker @return the window's contents, or null for the title */
        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<View> markerViews = new ArrayList<>();
    private View infoWindow;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;

    GoogleMap(final MapView view) {
        this.view = view;
    }

    /** @param enabled whether the my-location layer is shown */
    public void setMyLocationEnabled(final boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Removes every marker and the open info window. */
    public void clear() {
        for (final View markerView : markerViews) {
            view.removeView(markerView);
        }
        markerViews.clear();
        markers.clear();
        closeInfoWindow();
    }

    /** @param adapter makes the info windows */
    public void setInfoWindowAdapter(final InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** @param listener told when an info window is tapped */
    public void setOnInfoWindowClickListener(final OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** @param listener told when the my-location button is tapped */
    public void setOnMyLocationButtonClickListener(final OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    /** @param listener told when a marker is tapped */
    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** @param listener told when the camera has stopped moving */
    public void setOnCameraIdleListener(final OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** @param callback told once the map has loaded, which is after the view's next layout */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        view.post(callback::onMapLoaded);
    }

    /** @param update the camera move */
    public void moveCamera(final CameraUpdate update) {
        cameraPosition = update.position;
        view.post(() -> {
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    /** @return where the camera looks */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * @param options where the marker stands and its title
     * @return the marker
     */
    public Marker addMarker(final MarkerOptions options) {
        final Marker marker = new Marker("m" + markers.size(), options);
        markers.add(marker);
        final TextView markerView = new TextView(view.getContext());
        markerView.setText(marker.getTitle());
        markerView.setOnClickListener(v -> {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                showInfoWindow(marker);
            }
        });
        markerViews.add(markerView);
        view.addView(markerView);
        return marker;
    }

    private void showInfoWindow(final Marker marker) {
        closeInfoWindow();
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null && infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            final TextView title = new TextView(view.getContext());
            title.setText(marker.getTitle());
            window = title;
        }
        window.setOnClickListener(v -> {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        infoWindow = window;
        view.addView(window);
    }

    private void closeInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow);
            infoWindow = null;
        }
    }
}
