package com.vallera.podifi.android.client.whitelabel.lib;

import java.lang.ref.WeakReference;
import java.util.List;

public final class SearchNotifier extends ContentCache.Notifier {
    /**
     * The suffix passed to storeAndNotify, handed unchanged to onSearchResultsChanged; null when
     * results were stored under the bare "list.searchdisp." key.
     */
    public final String searchTerm;

    /**
     * Constructor.
     *
     * @param inObservers  List of observers. Adopted by reference.
     * @param inSearchTerm The search term.
     */
    public SearchNotifier(final List<WeakReference<ContentCache.CacheObserver>> inObservers,
                   final String inSearchTerm) {
        super(inObservers);
        this.searchTerm = inSearchTerm;
    }

    @Override
    public final void dispatch(final ContentCache.CacheObserver observer) {
        observer.onSearchResultsChanged(searchTerm);
    }
}
