// Stands in for Google Play services' fused location provider: answers from the platform's
// LocationManager, as the device's provider would.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

/**
 * The device's location. Its callers hold the location permission.
 */
@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {

    private final Context context;
    private final LocationManager manager;

    FusedLocationProviderClient(final Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * @return the newest fix of the platform's providers, null when none has one
     */
    public Task<Location> getLastLocation() {
        return Tasks.forResult(newest(manager));
    }

    /**
     * @param priority the accuracy asked for
     * @param token cancels the request
     * @return the last known fix, else the platform's next one (null when none comes)
     */
    public Task<Location> getCurrentLocation(final int priority, final CancellationToken token) {
        final TaskCompletionSource<Location> result = new TaskCompletionSource<>(token);
        final Location last = newest(manager);
        if (last != null) {
            result.trySetResult(last);
        } else {
            manager.getCurrentLocation(LocationManager.GPS_PROVIDER, null, context.getMainExecutor(), result::trySetResult);
        }
        return result.getTask();
    }

    static Location newest(final LocationManager manager) {
        Location newest = null;
        for (final String provider : manager.getProviders(true)) {
            final Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
                newest = location;
            }
        }
        return newest;
    }
}
