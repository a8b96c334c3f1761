/*
 * Relays a configuration change: ContentCache.storeConfiguration runs this notifier's
 * dispatchAsync, and each observer still reachable through its weak reference receives
 * onConfigurationChanged.
 */
package com.vallera.podifi.android.client.whitelabel.lib;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ConfigurationNotifier extends ContentCache.Notifier {
    public ConfigurationNotifier(final List<WeakReference<ContentCache.CacheObserver>> inObservers) {
        super(inObservers);
    }

    @Override
    public final void dispatch(final ContentCache.CacheObserver observer) {
        observer.onConfigurationChanged();
    }
}
