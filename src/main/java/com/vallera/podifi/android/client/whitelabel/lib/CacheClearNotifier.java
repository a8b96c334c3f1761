/*
 * Relays a cache-cleared event: when ContentCache.clearCache runs this notifier's dispatchAsync,
 * each observer still reachable through its weak reference receives onCacheCleared.
 */
package com.vallera.podifi.android.client.whitelabel.lib;

import java.lang.ref.WeakReference;
import java.util.List;

public final class CacheClearNotifier extends ContentCache.Notifier {
    public CacheClearNotifier(final List<WeakReference<ContentCache.CacheObserver>>
                               inObservers) {
        super(inObservers);
    }

    @Override
    public final void dispatch(final ContentCache.CacheObserver observer) {
        observer.onCacheCleared();
    }
}
