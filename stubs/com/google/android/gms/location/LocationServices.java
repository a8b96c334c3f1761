// Stands in for Google Play services' location API (play-services-location needs Google Play
// services at run time): its clients answer from the platform's LocationManager.
package com.google.android.gms.location;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The entry to the location clients.
 */
public final class LocationServices {

    private static final Map<Context, GeofencingClient> GEOFENCING = new WeakHashMap<>();

    private LocationServices() {
    }

    /**
     * @param context any context of the app
     * @return a client of the device's location
     */
    public static FusedLocationProviderClient getFusedLocationProviderClient(final Context context) {
        return new FusedLocationProviderClient(context.getApplicationContext());
    }

    /**
     * @param context any context of the app
     * @return the client that keeps the app's geofences
     */
    public static synchronized GeofencingClient getGeofencingClient(final Context context) {
        return GEOFENCING.computeIfAbsent(context.getApplicationContext(), GeofencingClient::new);
    }
}
