/*
 * Relays a menu-image change: storing under "list.menuimages" runs this notifier's dispatchAsync,
 * and each observer still reachable through its weak reference gets onMenuImagesChanged.
 */
package com.vallera.podifi.android.client.whitelabel.lib;

import java.lang.ref.WeakReference;
import java.util.List;

public final class MenuImagesNotifier extends ContentCache.Notifier {
    public MenuImagesNotifier(final List<WeakReference<ContentCache.CacheObserver>> inObservers) {
        super(inObservers);
    }

    @Override
    public final void dispatch(final ContentCache.CacheObserver observer) {
        observer.onMenuImagesChanged();
    }
}
