/*
 * Holds preferences in a map guarded by the instance lock and answers the asset-only-updates flag
 * from that map.
 */
package config;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConfigStore {

    // ============================================================================
    // === Fields
    // ============================================================================
    public final HashMap<String, Object> preferences;
    public final AtomicBoolean initialized;

    // ============================================================================
    // === Constructors
    // ============================================================================
    public ConfigStore() {
        preferences = new HashMap<>();
        initialized = new AtomicBoolean(false);
    }


    /**
     * While initialized is false, each call first stores false under the key, so it returns false
     * whatever was put there before.
     */
    public final boolean isAssetOnlyUpdates() {
        synchronized (this) {
            if (!initialized.get()) {
                synchronized (this) {
                    preferences.put("assetOnlyUpdates", false);
                }
            }

            Object value = preferences.get("assetOnlyUpdates");
            // A missing or non-Boolean value also yields false.
            return value instanceof Boolean ? (Boolean) value : false;
        }
    }
}
