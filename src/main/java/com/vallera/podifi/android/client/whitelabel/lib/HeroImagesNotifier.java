/*
 * Relays a hero-image change: notifyHeroImagesChanged runs this notifier's dispatchAsync, and each
 * observer still reachable through its weak reference gets onHeroImagesChanged.
 */
package com.vallera.podifi.android.client.whitelabel.lib;

import java.lang.ref.WeakReference;
import java.util.List;

public final class HeroImagesNotifier extends ContentCache.Notifier {
    public HeroImagesNotifier(final List<WeakReference<ContentCache.CacheObserver>> inObservers) {
        super(inObservers);
    }

    @Override
    public final void dispatch(final ContentCache.CacheObserver observer) {
        observer.onHeroImagesChanged();
    }
}
