package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.vallera.podifi.android.sdk.model.Beacon;

import java.util.concurrent.TimeUnit;

/**
 * The app's stored values for beacons and locations, in shared preferences.
 */
public final class BeaconDwellStore {

    public static final String LATITUDE_KEY = "location.latitude";
    public static final String LONGITUDE_KEY = "location.longitude";
    /**
     * Followed by a site key: when the consumer entered that site's geofence, in milliseconds.
     */
    public static final String ENTRY_TIME_KEY_PREFIX = "dwell.entry.";
    /**
     * Whether the background location rationale has been shown.
     */
    public static final String KEY_BACKGROUND_LOCATION_RATIONALE_SHOWN = "background.location.rationale.shown";
    public static final String STATE_KEY = "dwell.state";

    public final SharedPreferences sharedPreferences;

    /**
     * @param context the context whose preferences hold the values
     */
    public BeaconDwellStore(final Context context) {
        sharedPreferences = context.getSharedPreferences("beacon_dwell_store", Context.MODE_PRIVATE);
    }

    /**
     * @return the last location stored, null when none is
     */
    public Location getStoredLocation() {
        if (!sharedPreferences.contains(LATITUDE_KEY) || !sharedPreferences.contains(LONGITUDE_KEY)) {
            return null;
        }
        final Location location = new Location("stored");
        location.setLatitude(sharedPreferences.getFloat(LATITUDE_KEY, 0f));
        location.setLongitude(sharedPreferences.getFloat(LONGITUDE_KEY, 0f));
        return location;
    }

    /**
     * @param state the state of dwell recording: 0 stopped; 2 once a consumer has signed in
     */
    public void setState(final int state) {
        sharedPreferences.edit().putInt(STATE_KEY, state).apply();
    }

    /**
     * @return whether dwell recording runs (its state is not 0)
     */
    public boolean isRunning() {
        return sharedPreferences.getInt(STATE_KEY, 0) != 0;
    }

    /**
     * Stops dwell recording.
     */
    public void stop() {
        setState(0);
    }

    /**
     * @param beacon the beacon of a site
     * @return the whole minutes since the consumer entered the site's geofence, -1 when no entry
     *     time is stored
     */
    public long getDwellMinutes(final Beacon beacon) {
        final String key = ENTRY_TIME_KEY_PREFIX + beacon.getSiteKey();
        if (!sharedPreferences.contains(key)) {
            return -1;
        }
        return TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - sharedPreferences.getLong(key, 0L));
    }
}
