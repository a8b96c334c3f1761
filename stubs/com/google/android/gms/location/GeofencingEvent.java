// Stands in for Google Play services' location API: the transition that a geofence's intent
// reports.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * A transition of one or more geofences, as their PendingIntent carries it.
 */
public final class GeofencingEvent {

    static final String TRANSITION = "geofencing.transition";
    static final String REQUEST_IDS = "geofencing.requestIds";

    private final int transition;
    private final List<Geofence> geofences = new ArrayList<>();

    private GeofencingEvent(final int transition, final List<String> requestIds) {
        this.transition = transition;
        for (final String id : requestIds) {
            geofences.add(new Geofence.Builder().setRequestId(id).build());
        }
    }

    /**
     * @param intent an intent that the geofencing client sent
     * @return its event, null when the intent carries none
     */
    public static GeofencingEvent fromIntent(final Intent intent) {
        final ArrayList<String> ids = intent.getStringArrayListExtra(REQUEST_IDS);
        return ids == null ? null : new GeofencingEvent(intent.getIntExtra(TRANSITION, -1), ids);
    }

    /**
     * @return false: the client sends no errors
     */
    public boolean hasError() {
        return false;
    }

    /**
     * @return the error's code, none here
     */
    public int getErrorCode() {
        return -1;
    }

    /**
     * @return {@link Geofence#GEOFENCE_TRANSITION_ENTER} or {@link Geofence#GEOFENCE_TRANSITION_EXIT}
     */
    public int getGeofenceTransition() {
        return transition;
    }

    /**
     * @return the fences that made the transition
     */
    public List<Geofence> getTriggeringGeofences() {
        return geofences;
    }
}
