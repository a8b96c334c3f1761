package com.vallera.podifi.android.client.whitelabel.lib.utils;

import com.vallera.podifi.android.client.whitelabel.lib.ContentCache;
import com.vallera.podifi.android.sdk.model.Configuration;

/**
 * The beacon and geofence settings of the configuration the content cache holds.
 */
public final class SettingsRepository {

    public final ContentCache cache;

    /**
     * @param cache the cache holding the configuration
     */
    public SettingsRepository(final ContentCache cache) {
        this.cache = cache;
    }

    /**
     * @return the settings of the current configuration
     */
    public Settings currentSettings() {
        return new Settings(cache.getConfigurationOrDefault().data);
    }

    /**
     * The beacon and geofence settings of one configuration.
     */
    public static final class Settings {

        public final Configuration data;

        /**
         * @param data the configuration
         */
        public Settings(final Configuration data) {
            this.data = data;
        }

        /**
         * @return the uuid of the beacons to scan for, null when none is set
         */
        public String beaconId() {
            final Object value = data.getValue("beaconId");
            return value == null ? null : String.valueOf(value);
        }

        /**
         * @return how many geofences the app watches
         */
        public int geofenceCount() {
            final Object value = data.getValue("geofenceCount");
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }
    }
}
