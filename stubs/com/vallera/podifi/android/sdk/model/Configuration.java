// Stands in for the vendor SDK (not available): model type Configuration.
package com.vallera.podifi.android.sdk.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings from the server, as named values (page size, search distance, default
 * location, form fields, ...).
 */
public final class Configuration {

    private final Map<String, Object> values;

    private Configuration(final Map<String, Object> values) {
        this.values = values;
    }

    /**
     * @param values the named values; null for none
     * @return a configuration holding a copy of them
     */
    public static Configuration get(final Map<String, Object> values) {
        return new Configuration(Collections.unmodifiableMap(
                values != null ? new HashMap<>(values) : new HashMap<String, Object>()));
    }

    /** @return every named value */
    public Map<String, Object> getValues() {
        return values;
    }

    /**
     * @param name the name of a value
     * @return the value, null when not set
     */
    public Object getValue(final String name) {
        return values.get(name);
    }
}
