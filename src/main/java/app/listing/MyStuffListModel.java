/*
 * Keeps a local copy of the cached "my stuff" items and refreshes it whenever the content cache
 * reports a change. It then tells the attached observer, which it holds through a weak reference
 * so the model does not keep a view alive. The constructor fills the list and registers the
 * listener. Attach and detach only swap the observer, and the listener stays registered with the
 * cache.
 */
package app.listing;

import com.vallera.podifi.android.client.whitelabel.lib.ContentCache;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.sdk.model.Offer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class MyStuffListModel implements ListModel<ResourceItem> {
    public final WhiteLabelApplication app;

    public WeakReference<ListObserver> view;

    public final ArrayList<ResourceItem> items;

    public MyStuffListModel(final WhiteLabelApplication app) {
        this.app = app;
        this.items = new ArrayList<>();

        items.addAll(app.contentCache.getMyStuff());

        // The listener is declared further down, but field initializers run before the constructor
        // body, so it is already non-null here.
        app.contentCache.addObserver(listener);
    }

    public final ContentCache.CacheObserverAdapter listener = new ContentCache.CacheObserverAdapter() {
        @Override
        public void onMyStuffChanged() {
            Timber.d( "my stuff displayables updated" );
            MyStuffListModel.this.items.clear();
            MyStuffListModel.this.items.addAll( app.contentCache.getMyStuff() );

            ListObserver observer = view != null ? view.get() : null;
            if (observer != null) {
                observer.onUpdate();
            }
        }
    };

    @Override
    public ResourceItem getItem(final int index) {
        return items.get(index);
    }

    @Override
    public List<ResourceItem> getItems() {
        return new ArrayList<>(items);
    }

    /**
     * An offer matches only when both its key and its transaction id match, compared through
     * ListingUtils. Any other item needs only its key to match. Returns -1 when nothing matches.
     */
    @Override
    public int findPosition(String key, String transactionId) {
        for (ResourceItem i : items) {
            if (i.isOffer()) {
                final Offer offer = (Offer) i.item;

                Timber.d("Looking for key: %s, offer name: %s key: %s transId: %s",
                        key, offer.getName(), offer.getOfferKey(), offer.getTransactionId());

                if (i.getKey().equals(key) && ListingUtils.transactionIdEquals(transactionId, offer.getTransactionId())) {
                    return this.items.indexOf(i);
                }
            } else if (i.getKey().equals(key)) {
                    return this.items.indexOf(i);
            }
        }

        Timber.w("Failed to find position for the offer!");
        return -1;
    }

    @Override
    public void detach() {
        // Items keep refreshing from the cache after this, but no observer is told.
        view = null;
    }

    @Override
    public void attach(ListObserver view) {
        this.view = new WeakReference<>(view);
    }
}
