// Stands in for Google Play services' location API: a circular geofence.
package com.google.android.gms.location;

import android.os.SystemClock;

/**
 * A circle around a place whose entry or exit is reported, named by its request id.
 */
public final class Geofence {

    /** The device entered the fence. */
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    /** The device left the fence. */
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    /** The device stayed in the fence. */
    public static final int GEOFENCE_TRANSITION_DWELL = 4;
    /** The fence is kept until it is removed. */
    public static final long NEVER_EXPIRE = -1L;

    final String requestId;
    final double latitude;
    final double longitude;
    final float radius;
    final long expiresAt;
    final int transitionTypes;

    private Geofence(final Builder builder) {
        requestId = builder.requestId;
        latitude = builder.latitude;
        longitude = builder.longitude;
        radius = builder.radius;
        expiresAt = builder.duration < 0 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + builder.duration;
        transitionTypes = builder.transitionTypes;
    }

    /**
     * @return the name the app gave the fence
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * Builds a geofence.
     */
    public static final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private long duration = NEVER_EXPIRE;
        private int transitionTypes;

        /**
         * @param id the fence's name
         * @return this builder
         */
        public Builder setRequestId(final String id) {
            requestId = id;
            return this;
        }

        /**
         * @param lat the centre's latitude
         * @param lng the centre's longitude
         * @param metres the radius
         * @return this builder
         */
        public Builder setCircularRegion(final double lat, final double lng, final float metres) {
            latitude = lat;
            longitude = lng;
            radius = metres;
            return this;
        }

        /**
         * @param millis how long the fence is kept, {@link #NEVER_EXPIRE} for ever
         * @return this builder
         */
        public Builder setExpirationDuration(final long millis) {
            duration = millis;
            return this;
        }

        /**
         * @param types the transitions reported, ENTER and EXIT combined by bits
         * @return this builder
         */
        public Builder setTransitionTypes(final int types) {
            transitionTypes = types;
            return this;
        }

        /**
         * @return the fence
         */
        public Geofence build() {
            return new Geofence(this);
        }
    }
}
