// Stands in for the vendor SDK (not available): model type PushMessage.
package com.vallera.podifi.android.sdk.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A push from the server, as its data values (for example "offerKey", "loyaltySchemeKey",
 * "points").
 */
public final class PushMessage {

    private final Map<String, String> data;

    /**
     * @param data the push's data values
     */
    public PushMessage(final Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    /** @return the push's data values */
    public Map<String, String> getData() {
        return data;
    }
}
