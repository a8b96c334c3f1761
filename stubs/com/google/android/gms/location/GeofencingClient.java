// Stands in for Google Play services' geofencing: keeps the app's geofences and watches the
// platform's location fixes for their transitions.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's geofences. Each fix the platform delivers is checked against them; a fence that the
 * fix enters or leaves sends its PendingIntent with the transition, if the fence reports that
 * transition. Its callers hold the location permission.
 */
@SuppressLint("MissingPermission")
public class GeofencingClient {

    private final Context context;
    private final LocationManager manager;
    /** The fences by request id, each with its intent and whether the device is inside. */
    private final Map<String, Watched> fences = new LinkedHashMap<>();

    GeofencingClient(final Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, this::check, Looper.getMainLooper());
    }

    /**
     * Adds the fences, each replacing the one of its request id, and checks them against the
     * device's last fix.
     *
     * @param request the fences
     * @param intent sent with each transition
     * @return a task that succeeds once they are added
     */
    public synchronized Task<Void> addGeofences(final GeofencingRequest request, final PendingIntent intent) {
        for (final Geofence fence : request.getGeofences()) {
            fences.put(fence.requestId, new Watched(fence, intent));
        }
        final Location last = FusedLocationProviderClient.newest(manager);
        if (last != null) {
            check(last);
        }
        return Tasks.forResult(null);
    }

    /**
     * @param intent the intent that fences were added with
     * @return a task that succeeds once those fences are removed
     */
    public synchronized Task<Void> removeGeofences(final PendingIntent intent) {
        fences.values().removeIf(watched -> watched.intent.equals(intent));
        return Tasks.forResult(null);
    }

    private synchronized void check(final Location fix) {
        for (final Iterator<Watched> it = fences.values().iterator(); it.hasNext(); ) {
            final Watched watched = it.next();
            final Geofence fence = watched.fence;
            if (fence.expiresAt < SystemClock.elapsedRealtime()) {
                it.remove();
                continue;
            }
            final float[] metres = new float[1];
            Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), fence.latitude, fence.longitude, metres);
            final boolean inside = metres[0] <= fence.radius;
            // A fence starts neither inside nor outside: its first fix inside reports an entry.
            final boolean changed = watched.inside == null ? inside : inside != watched.inside;
            final int transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            watched.inside = inside;
            if (changed && (fence.transitionTypes & transition) != 0 && !send(watched.intent, transition, fence.requestId)) {
                it.remove();
            }
        }
    }

    /** @return false when the intent was cancelled, and its fence goes */
    private boolean send(final PendingIntent intent, final int transition, final String requestId) {
        try {
            intent.send(context, 0, new Intent().putExtra(GeofencingEvent.TRANSITION, transition)
                    .putStringArrayListExtra(GeofencingEvent.REQUEST_IDS, new ArrayList<>(List.of(requestId))));
            return true;
        } catch (final PendingIntent.CanceledException e) {
            return false;
        }
    }

    /** A fence with its intent and the side of it that the device was last seen on. */
    private static final class Watched {
        final Geofence fence;
        final PendingIntent intent;
        Boolean inside;

        Watched(final Geofence fence, final PendingIntent intent) {
            this.fence = fence;
            this.intent = intent;
        }
    }
}
