/*
 * Relays a sites change: storing under "list.sites" runs this notifier's dispatchAsync, and each
 * observer still reachable through its reference gets onSitesChanged.
 */
package com.vallera.podifi.android.client.whitelabel.lib;

import java.lang.ref.WeakReference;
import java.util.List;

public final class SitesNotifier extends ContentCache.Notifier {
    public SitesNotifier(final List<WeakReference<ContentCache.CacheObserver>> inObservers) {
        super(inObservers);
    }

    @Override
    public final void dispatch(final ContentCache.CacheObserver observer) {
        observer.onSitesChanged();
    }
}
