// Stands in for Google Play services' location API: the geofences to add.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Geofences to add at once. A fence the device is inside when it is added reports its entry.
 */
public final class GeofencingRequest {

    private final List<Geofence> geofences;

    private GeofencingRequest(final List<Geofence> geofences) {
        this.geofences = geofences;
    }

    /**
     * @return the fences
     */
    public List<Geofence> getGeofences() {
        return geofences;
    }

    /**
     * Builds a request.
     */
    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();

        /**
         * @param geofence a fence to add
         * @return this builder
         */
        public Builder addGeofence(final Geofence geofence) {
            geofences.add(geofence);
            return this;
        }

        /**
         * @return the request
         */
        public GeofencingRequest build() {
            return new GeofencingRequest(new ArrayList<>(geofences));
        }
    }
}
