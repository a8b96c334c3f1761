package com.vallera.podifi.android.client.whitelabel.lib.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;

import g8.c_2;
import g8.o_2;

import i8.d_2;

import te.MarkerInfoWindowAdapter;

/**
 * Map initialization, registering the marker handling and moving the camera to the sites of
 * the trail.
 */
public class MapReadyCallback implements c_2 {

    public final LoyaltyTrailMapView mapView;
    public final WhiteLabelApplication application;

    public MapReadyCallback(final LoyaltyTrailMapView mapView, final WhiteLabelApplication application) {
        this.mapView = mapView;
        this.application = application;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void a(final g8.a_2 googleMap) {

        // This call runs only after location permission is granted, which is what the
        // MissingPermission suppression relies on.
        if (this.application.permissionManager.isLocationPermissionGranted()) {
            try {
                googleMap.a.H0();
            } catch (RemoteException e) {
                throw new d_2(e);
            }
        }

        // Every RemoteException from the map is rethrown as the unchecked d_2 rather than being
        // ignored.
        try {
            googleMap.a.s0();
        } catch (RemoteException e) {
            throw new d_2(e);
        }

        /**
         * Important to add this code so all markers look fine/good as it should be
         */
        final LayoutInflater layoutInflater = (LayoutInflater)
                this.application.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        googleMap.d(new MarkerInfoWindowAdapter(layoutInflater));

        /**
         * Register the event listener for map so we get the marker click events
         */
        googleMap.e(mapView.markerClickListener);

        try {
            googleMap.a.u0(new o_2(new NoOpCallback()));
        } catch (RemoteException e) {
            throw new d_2(e);
        }

        /**
         * Reposition the camera so all sites of the trail are in view.
         */
        googleMap.f(new g8.a_2.g_2() {

            @Override
            public void b() {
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
