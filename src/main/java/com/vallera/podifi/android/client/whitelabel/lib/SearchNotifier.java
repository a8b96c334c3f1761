package com.vallera.podifi.android.client.whitelabel.lib;

import java.lang.ref.WeakReference;
import java.util.List;

public final class SearchNotifier extends ContentCache.Notifier {
    /**
     * The suffix passed to storeAndNotify, handed unchanged to onSearchResultsChanged; null when
     * results were stored under the bare "list.searchdisp." key.
     */
    public final String tagKey;

    /**
     * Constructor.
     *
     * @param inObservers  List of observers. Adopted by reference.
     * @param inTagKey    The tag key, or null.
     */
    public SearchNotifier(final List<WeakReference<ContentCache.CacheObserver>> inObservers,
                   final String inTagKey) {
        super(inObservers);
        this.tagKey = inTagKey;
    }

    @Override
    public final void dispatch(final ContentCache.CacheObserver observer) {
        observer.onSearchResultsChanged(tagKey);
    }
}
