/*
 * Relays a welcome-image change: notifyWelcomeImagesChanged runs this notifier's dispatchAsync,
 * and each observer still reachable through its weak reference gets onWelcomeImagesChanged.
 */
package com.vallera.podifi.android.client.whitelabel.lib;

import java.lang.ref.WeakReference;
import java.util.List;

public final class WelcomeImagesNotifier extends ContentCache.Notifier {
    public WelcomeImagesNotifier(final List<WeakReference<ContentCache.CacheObserver>> inObservers) {
        super(inObservers);
    }

    @Override
    public final void dispatch(final ContentCache.CacheObserver observer) {
        observer.onWelcomeImagesChanged();
    }
}
