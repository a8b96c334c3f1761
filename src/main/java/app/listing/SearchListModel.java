/*
 * Backs a paged search list for one tag. The constructor seeds the items from the content cache,
 * and getItem asks the SDK for the next page when a caller reads near the end.
 * searchResultListener merges each returned page into the cache's list for the tag and decides
 * whether more pages may exist. displayablesListener then copies the cache's updated list into
 * items and notifies the observer. The model's own items change only through that cache callback,
 * never directly from a search result, and the observer is held weakly and only swapped by attach
 * and detach.
 */
package app.listing;

import com.vallera.podifi.android.client.whitelabel.lib.ContentCache;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.message.SearchResultMessage;
import com.vallera.podifi.android.sdk.model.Offer;
import com.vallera.podifi.android.sdk.model.Search;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import forms.FormRequestBase;
import display.Displayables;
import timber.log.Timber;

public final class SearchListModel implements ListModel<ResourceItem> {
    public final WhiteLabelApplication app;

    public final String tag;

    public WeakReference<ListObserver> view;

    public final ArrayList<ResourceItem> items ;

    /**
     * Starts true so the first read near the end fires a search; searchResultListener sets it
     * after each successful page.
     */
    public boolean hasMore = true;

    public SearchListModel(final WhiteLabelApplication app, final String tag) {
        this.app = app;
        this.tag = tag;
        this.items = new ArrayList<>();

        // A null tag seeds from the general search results, any other tag from that tag's
        // displayables; both go through Displayables.prepare.
        if (tag == null) {
            items.addAll(Displayables.prepare(app.contentCache.getSearchResults(), app));
        } else {
            items.addAll(Displayables.prepare(app.contentCache.getSearchDisplayables(tag), app));
        }

        // displayablesListener is initialized before the constructor body runs, so it is non-null
        // here.
        app.contentCache.addObserver(displayablesListener);
    }

    /**
     * Offers match on their offer key alone, so the transaction id is ignored. Items with a null
     * key are skipped entirely, offers included. Returns 0, the first position, when nothing
     * matches.
     */
    @Override
    public int findPosition(String key, String transactionId) {
        for (ResourceItem i : items) {
            if (i.getKey() == null) continue;
            if (i.isOffer()) {
                final Offer offer = (Offer) i.item;
                if (offer.getOfferKey().equals(key)) {
                    return this.items.indexOf(i);
                }
            } else if (i.getKey().equals(key)) {
                return this.items.indexOf(i);
            }
        }
        return 0;
    }

    public final ContentCache.CacheObserverAdapter displayablesListener = new ContentCache.CacheObserverAdapter() {
        @Override
        public void onSearchResultsChanged(String tag) {
            Timber.d( "search displayables updated for tag:" + tag );

            // Only updates for this model's own tag are taken. For a model whose tag is null,
            // tag.equals(null) is false, so it never refreshes here.
            if (tag != null && tag.equals( SearchListModel.this.tag )) {
                SearchListModel.this.items.clear();

                List<ResourceItem> items = app.contentCache.getSearchDisplayables( SearchListModel.this.tag );
                for ( ResourceItem disp : items ) {
                    Timber.d( "Search displayable updated, item: " + disp.getName() );
                }
                SearchListModel.this.items.addAll( items );

                // The view may already be collected or detached, in which case the items are
                // updated silently.
                ListObserver observer = view != null ? view.get() : null;
                if (observer != null) {
                    observer.onUpdate();
                } else {
                    Timber.w( "not propagating onUpdate() as listener is NULL!" );
                }
            }
        }
    };

    public final MessageListener searchResultListener = new MessageListener() {
        @Override
        public void onMessage( final Object message) {
            // The cast assumes the SDK delivers only SearchResultMessage to this listener.
            final SearchResultMessage resultMessage = (SearchResultMessage) message;
            Timber.d( "Search result: " + resultMessage.getType() );

            if ( resultMessage.getType() == SearchResultMessage.Type.SUCCESS ) {
                final ArrayList<ResourceItem> searchResult = new ArrayList<>( Displayables.fromNearby( resultMessage.getResult().getNearby() ) );
                Timber.d( "Search result disps: " + searchResult.size() );

                // Merge the results into a copy of the cached list for this tag
                final ContentCache cache = app.contentCache;
                final String searchTag = SearchListModel.this.tag;
                // Reading the cached list, merging and writing it back all happen under the
                // cache's lock. Each key's index in the copy is recorded; a result with a known
                // key replaces that entry in place, and a new key is appended. Example: cached A,
                // B and results B2, C give A, B2, C, unless B2 has no site and B has one, which
                // gives A, B, C.
                synchronized ( cache ) {
                    // With a null tag nothing is merged, but hasMore is still recomputed below.
                    if ( searchTag != null ) {
                        final ArrayList<ResourceItem> merged = new ArrayList<>( cache.getSearchDisplayables( searchTag ) );
                        final HashMap<String, Integer> positions = new HashMap<>();
                        int position = 0;
                        for ( ResourceItem disp : merged ) {
                            positions.put( disp.getKey(), position );
                            position++;
                        }
                        for ( ResourceItem disp : searchResult ) {
                            if ( !positions.containsKey( disp.getKey() ) ) {
                                merged.add( disp );
                                continue;
                            }
                            final int index = positions.get( disp.getKey() );
                            // A result without a display site does not replace a cached entry that has
                            // one; unknown keys are appended at the end.
                            if ( disp.site == null && merged.get( index ).site != null ) {
                                continue;
                            }
                            merged.set( index, disp );
                        }
                        // Only the cache is written here; items changes when displayablesListener
                        // receives the cache's change callback.
                        cache.setSearchResults( searchTag, merged );
                    }
                }

                final int pageSize = app.contentCache.getConfigurationOrDefault().getPageSize();

                int offersCount = 0;
                int schemesCount = 0;
                for ( ResourceItem disp : searchResult ) {
                    if ( disp.isOffer() ) {
                        offersCount++;
                    } else if ( disp.isLoyaltyScheme() ) {
                        schemesCount++;
                    }
                }

                // more items may follow only while the new page holds a full page of offers or loyalty schemes
                SearchListModel.this.hasMore = (offersCount == pageSize || schemesCount == pageSize);

                if ( !hasMore ) {
                    Timber.d("As have no more items to fetch based on page size calculations, marking tag as visited");
                }
            }
        }
    };

    @Override
    public ResourceItem getItem(final int index) {
        ResourceItem item = null;
        // An index past the end returns null, yet it can still trigger a search below.
        if (index < items.size()) {
            item = items.get(index);
        }

        // Consider searching for more displayables when the position is near the end of the list
        int size = items.size();
        Timber.d("Considering search" + ", tag:" + tag + " position:" + index + " count:" + items.size() + " possibly more:" + this.hasMore );
        // With 20 items, reading index 18 or higher requests another page, but only while hasMore
        // is true.
        if (hasMore && index >= size - 2 ) {
            // create search
            final FormRequestBase config = app.contentCache.getConfigurationOrDefault();
            final int pageSize = config.getPageSize();
            final double distance = config.getSearchDistance();

            final Search.Builder builder = new Search.Builder();
            builder.setLocation(app.getLastLocation());
            builder.setDistance(distance);
            final int currentSize = items.size();
            // Example: 25 items with a page size of 10 give 25, and 7 items give 0.
            final int from = currentSize >= pageSize ? currentSize : 0;
            builder.setFrom(from);
            builder.setSize(pageSize);
            builder.setTags(Collections.singletonList(tag));

            // perform search
            app.sdk.search(searchResultListener, builder.build());
        } else {
            Timber.d("Not searching for tag:" + tag);
        }
        return item;
    }

    @Override
    public List<ResourceItem> getItems() {
        return new ArrayList<>(items);
    }

    @Override
    public void detach() {
        // Cache updates still replace items after this, but they are logged instead of propagated.
        view = null;
    }

    @Override
    public void attach(ListObserver view) {
        this.view = new WeakReference<>(view);
    }
}
