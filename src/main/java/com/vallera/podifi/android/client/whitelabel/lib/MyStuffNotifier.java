/*
 * Relays a My Stuff change: storing under "list.mystuff" runs this notifier's dispatchAsync, and
 * each observer still reachable through its reference gets onMyStuffChanged.
 */
package com.vallera.podifi.android.client.whitelabel.lib;

import java.lang.ref.WeakReference;
import java.util.List;

public final class MyStuffNotifier extends ContentCache.Notifier {
    public MyStuffNotifier(final List<WeakReference<ContentCache.CacheObserver>> inObservers) {
        super(inObservers);
    }

    @Override
    public final void dispatch(final ContentCache.CacheObserver observer) {
        observer.onMyStuffChanged();
    }
}
