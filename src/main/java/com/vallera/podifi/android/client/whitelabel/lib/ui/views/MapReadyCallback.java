package com.vallera.podifi.android.client.whitelabel.lib.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import te.MarkerInfoWindowAdapter;

/**
 * Map initialization, registering the marker handling and moving the camera to the sites of
 * the trail.
 */
public class MapReadyCallback implements OnMapReadyCallback {

    public final LoyaltyTrailMapView mapView;
    public final WhiteLabelApplication application;

    public MapReadyCallback(final LoyaltyTrailMapView mapView, final WhiteLabelApplication application) {
        this.mapView = mapView;
        this.application = application;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(final GoogleMap googleMap) {

        // This call runs only after location permission is granted, which is what the
        // MissingPermission suppression relies on.
        if (this.application.permissionManager.isLocationPermissionGranted()) {
            googleMap.setMyLocationEnabled(true);
        }

        googleMap.clear();

        /**
         * Important to add this code so all markers look fine/good as it should be
         */
        final LayoutInflater layoutInflater = (LayoutInflater)
                this.application.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(layoutInflater));

        /**
         * Register the event listener for map so we get the marker click events
         */
        googleMap.setOnInfoWindowClickListener(mapView.markerClickListener);

        googleMap.setOnMyLocationButtonClickListener(new NoOpCallback());

        /**
         * Reposition the camera so all sites of the trail are in view.
         */
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                LoyaltyTrailMapView.moveCameraToSites(mapView, googleMap);
            }
        });

        // An observer that is no longer alive must not be used, so the listener is added only when
        // it is alive.
        ViewTreeObserver viewTreeObserver = mapView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @SuppressLint("NewApi")
                public void onGlobalLayout() {
                    timber.log.Timber.d("onGlobalLayout()");
                    // The listener removes itself first, so this layout-driven camera move happens
                    // only once.
                    mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    LoyaltyTrailMapView.moveCameraToSites(mapView, googleMap);
                }
            });
        }
    }
}
