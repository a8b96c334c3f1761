/*
 * Holds ContentCache's keyed values in an androidx LruCache; with no sizeOf override each entry
 * counts as one unit, and removals are only logged.
 */
package com.vallera.podifi.android.client.whitelabel.lib;

public final class LruValueCache extends androidx.collection.LruCache<String, Object> {
    /**
     * Constructor.
     */
    public LruValueCache() {
        super(2097152);
    }

    @Override
    protected void entryRemoved(final boolean evicted, final String key, final Object oldValue, final Object newValue) {
        timber.log.Timber.d("Entry removed: " + key);
    }
}
