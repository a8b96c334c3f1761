package com.vallera.podifi.android.client.whitelabel.lib;

public final class LruValueCache extends s.e_2<String, Object> {
    /**
     * Constructor.
     */
    public LruValueCache() {
        super(2097152);
    }

    /**
     * This override only logs the key, which is a String like every key here.
     */
    @Override
    public final void b(final Object key) {
        timber.log.Timber.d("Entry removed: " + (String) key);
    }
}
