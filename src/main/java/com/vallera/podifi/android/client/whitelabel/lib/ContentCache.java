/*
 * Keeps the app's content lists and its configuration in one in-memory LRU cache keyed by strings
 * such as "list.sites", and tells registered observers when entries change. Writers go through
 * storeAndNotify, which stores a non-empty list or drops the key, then picks a Notifier subclass
 * by key. That notifier passes its observer loop to ThreadUtils.runInBackground instead of calling
 * observers directly. Readers call loadList, which returns a copy of the cached list.
 * Configuration is also saved to application.preferences, and a cache miss reloads it from there,
 * while observers sit behind weak references in a copy-on-write list that every notifier shares by
 * reference.
 */
package com.vallera.podifi.android.client.whitelabel.lib;

import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.client.whitelabel.lib.utils.SiteUtils;
import com.vallera.podifi.android.client.whitelabel.lib.utils.StringUtils;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;
import com.vallera.podifi.android.sdk.model.Configuration;
import com.vallera.podifi.android.sdk.model.HeroImage;
import com.vallera.podifi.android.sdk.model.LoyaltyScheme;
import com.vallera.podifi.android.sdk.model.Offer;
import com.vallera.podifi.android.sdk.model.Site;
import com.vallera.podifi.android.sdk.model.Tag;

import forms.FormRequestBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContentCache {
    /**
     * Source of the preferences that persist the configuration, and passed to every
     * FormRequestBase this class builds.
     */
    public final WhiteLabelApplication application;
    /**
     * Holds every content list and the configuration object; values are typed Object, so each
     * reader casts to the type written under its key.
     */
    public final LruValueCache cache = new LruValueCache();

    /**
     * Weak references let observers be collected without a call to removeObserver; the
     * copy-on-write list lets a notifier iterate while observers are added or removed without a
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<WeakReference<CacheObserver>> observers =
            new CopyOnWriteArrayList<>();

    public ContentCache(final WhiteLabelApplication inApp) {
        application = inApp;
    }

    /**
     * Removes every cached entry and notifies observers that the cache was cleared.
     */
    public final synchronized void clearCache() {
        // evictAll also drops the configuration but leaves preferences untouched, so the next
        // getStoredConfiguration reloads it from preferences and stores it again.
        cache.evictAll();
        new CacheClearNotifier(observers).dispatchAsync();
    }

    /**
     * Central write path: stores under key plus the optional suffix, then notifies by the base key
     * alone. Example: key "list.searchdisp." with suffix "tag-food" writes
     * "list.searchdisp.tag-food" and fires a SearchNotifier carrying "tag-food". key must not be
     * null, because switching on a null String throws NullPointerException.
     */
    public final synchronized void storeAndNotify(final String key, final String optionalKeySuffix,
                        final List<?> value) {
        String fullKey = key;
        if (optionalKeySuffix != null) {
            fullKey += optionalKeySuffix;
        }
        timber.log.Timber.d("Adding value for key:" + key + " size:" + (value == null ? 0
                : value.size()));
        // A null or empty list removes the key instead of storing it, so readers see it as absent
        // and loadList returns an empty list; observers are still notified either way.
        boolean validListContent = (value != null) && (!value.isEmpty());
        if (validListContent) {
            cache.put(fullKey, value);
        } else {
            cache.remove(fullKey);
        }
        // Switches on key rather than fullKey so every suffixed search key reaches the search
        // case; keys without a case, such as "list.tags", are stored with no notification.
        switch (key) {
            case "list.heroimages":
                timber.log.Timber.d("Notifying hero images updated");
                notifyHeroImagesChanged();
                break;
            case "list.welcomeimages":
                timber.log.Timber.d("Notifying hero images updated");
                notifyWelcomeImagesChanged();
                break;
            case "list.menuimages":
                timber.log.Timber.d("Notifying menu images updated");
                new MenuImagesNotifier(observers).dispatchAsync();
                break;
            case "list.sites":
                timber.log.Timber.d("Notifying sites updated");
                new SitesNotifier(observers).dispatchAsync();
                break;
            case "list.mystuff":
                timber.log.Timber.d("Notifying onmystuff updated");
                new MyStuffNotifier(observers).dispatchAsync();
                break;
            case "list.searchdisp.":
                timber.log.Timber.d("Notifying search displayables updated");
                new SearchNotifier(observers, optionalKeySuffix).dispatchAsync();
                break;
            default:
                break;
        }
    }

    public final synchronized void storeList(final String key, final List<?> list) {
        storeAndNotify(key, null, list);
    }

    // - Content structure maintenance methods -----------------------------------------------------

    /**
     * Sets new sites.
     *
     * @param sites New sites to set.
     */
    public final synchronized void setSites(final List<? extends Site> sites) {
        // Goes through storeList, so a null or empty list clears the sites entry and SitesNotifier
        // fires in both cases.
        storeList("list.sites", sites);
    }

    /**
     * Removes hero and welcome images and notifies observers of both.
     */
    public final void resetImages() {
        // Removal and notification happen whether or not the keys were cached, so live observers
        // get both callbacks every time.
        cache.remove("list.heroimages");
        cache.remove("list.welcomeimages");
        notifyHeroImagesChanged();
        notifyWelcomeImagesChanged();
    }

    /**
     * Returns whether we have configuration. This method will load values from preferences if
     * necessary.
     */
    public final boolean hasConfiguration() {
        // Because getStoredConfiguration writes a preferences hit back through storeConfiguration,
        // this check can itself trigger a configuration-changed notification.
        return getStoredConfiguration() != null;
    }

    /**
     * Returns the configuration or default if not set.
     */
    public final FormRequestBase getConfigurationOrDefault() {
        FormRequestBase retConfiguration = getStoredConfiguration();
        if (retConfiguration == null) {
            // The default built from an empty map is returned without being stored, so each call
            // builds a new one until a real configuration is saved.
            retConfiguration = new FormRequestBase(application, Configuration.get(Collections
                    .<String, Object>emptyMap()));
        }
        return retConfiguration;
    }

    /**
     * Returns the cached configuration, falling back to preferences, or null if there is none.
     */
    public final FormRequestBase getStoredConfiguration() {
        // The cast assumes only storeConfiguration writes this key; any other value type under it
        // would throw ClassCastException.
        FormRequestBase retConfiguration = (FormRequestBase) cache.get("list.configuration");
        if (retConfiguration == null) {
            timber.log.Timber.d(
                    "Configuration is NULL! looking into preferences!");
            retConfiguration = application.preferences.loadConfiguration();
            if (retConfiguration == null) {
                return null;
            } else {
                timber.log.Timber.d("Got configuration from preferences!");
                // Writing the loaded value back caches it for later calls, but also saves it to
                // preferences again and dispatches ConfigurationNotifier.
                storeConfiguration(retConfiguration);
            }
        }
        return retConfiguration;
    }

    public final synchronized void setConfiguration(final Configuration configuration) {
        // A null configuration is not stored as null; it becomes a FormRequestBase around
        // Configuration.get(null), so hasConfiguration reports true afterwards.
        FormRequestBase requestBase = configuration != null ? new FormRequestBase(application,
                configuration) : new FormRequestBase(application, Configuration.get(null));
        storeConfiguration(requestBase);
    }

    /**
     * Sets new menu images.
     *
     * @param images New menu images to set.
     */
    public final synchronized void setMenuImages(final List<? extends HeroImage> images) {
        // Fires MenuImagesNotifier through storeAndNotify, also when the list is null or empty and
        // the entry is removed.
        storeList("list.menuimages", images);
    }

    /**
     * Sets new search results.
     *
     * @param optionalTagKey Optional tag key appended to the cache key.
     * @param displayables New search results.
     */
    public final synchronized void setSearchResults(final String optionalTagKey, final List<ResourceItem>
            displayables) {
        // A null tag key stores under the bare "list.searchdisp." key that getSearchResults reads;
        // a non-null key is appended and read back by getSearchDisplayables.
        storeAndNotify("list.searchdisp.", optionalTagKey, displayables);
    }

    /**
     * Sets new my stuff content.
     *
     * @param displayables New My Stuff content to set.
     */
    public final synchronized void setMyStuff(final List<ResourceItem> displayables) {
        storeList("list.mystuff", displayables);
    }

    /**
     * Adds a displayable to my stuff.
     */
    public final synchronized void addMyStuff(final ResourceItem displayable) {
        // Works on a copy because loadList can return an immutable empty list, which would reject
        // add and remove.
        List<ResourceItem> myStuff = new ArrayList<>(getMyStuff());
        Iterator<ResourceItem> i = myStuff.iterator();
        while (i.hasNext()) {
            ResourceItem next = i.next();
            // Only the first item for which isSame holds is removed; any further duplicates stay
            // in the list.
            if (next.isSame(displayable)) {
                i.remove();
                break;
            }
        }
        // Inserting at index 0 moves the item to the front. Example: [A, B, C] plus an item B2
        // that isSame as B gives [B2, A, C], which is stored and announced through
        // MyStuffNotifier.
        myStuff.add(0, displayable);
        storeList("list.mystuff", myStuff);
    }

    // - Observer methods --------------------------------------------------------------------------

    /**
     * Adds new observer.
     *
     * @param cacheObserver New observer.
     */
    public final void addObserver(final CacheObserver cacheObserver) {
        // No duplicate check: adding the same observer twice makes it receive each callback twice.
        WeakReference<CacheObserver> observer = new WeakReference<>(cacheObserver);
        observers.add(observer);
    }

    /**
     * Removes an existing observer.
     *
     * @param cacheObserver Observer to remove.
     */
    public final void removeObserver(final CacheObserver cacheObserver) {
        WeakReference<CacheObserver> toRemove = null;
        // Matches by identity and removes only the first matching reference; cleared references
        // stay in the list and are skipped during dispatch.
        for (WeakReference<CacheObserver> observer : observers) {
            if (observer.get() == cacheObserver) {
                toRemove = observer;
                break;
            }
        }
        if (toRemove != null) {
            observers.remove(toRemove);
        }
    }

    /**
     * Observer interface.
     */
    public interface CacheObserver {
        /**
         * Called when cache is cleared.
         */
        void onCacheCleared();

        /**
         * Called when sites change.
         */
        void onSitesChanged();

        /**
         * Called when hero images change.
         */
        void onHeroImagesChanged();

        /**
         * Called when welcome images change.
         */
        void onWelcomeImagesChanged();

        /**
         * Called when menu images change.
         */
        void onMenuImagesChanged();

        /**
         * Called when search results change.
         *
         * @param optionalTagKey Optional tag key associated with search.
         */
        void onSearchResultsChanged(String optionalTagKey);

        /**
         * Configuration changed.
         */
        void onConfigurationChanged();

        /**
         * Called when my stuff changes.
         */
        void onMyStuffChanged();
    }

    /**
     * Observer with empty implementations of all callbacks.
     */
    public abstract static class CacheObserverAdapter implements CacheObserver {
        @Override
        public void onCacheCleared() {}

        @Override
        public void onSitesChanged() {}

        @Override
        public void onHeroImagesChanged() {}

        @Override
        public void onWelcomeImagesChanged() {}

        @Override
        public void onMenuImagesChanged() {}

        @Override
        public void onSearchResultsChanged(String optionalTagKey) {}

        @Override
        public void onConfigurationChanged() {}

        @Override
        public void onMyStuffChanged() {}
    }

    // - Observer notifier base class --------------------------------------------------------------

    /**
     * Abstract observer notifier base class. Implements common behavior.
     */
    public abstract static class Notifier {
        /**
         * Held by reference; with ContentCache's copy-on-write list, the loop iterates a snapshot
         * taken when the runnable starts, not when the notifier is built.
         */
        public final List<WeakReference<CacheObserver>> observers;

        /**
         * Notifier constructor.
         *
         * @param inObservers List of observers to notify.
         */
        public Notifier(final List<WeakReference<CacheObserver>> inObservers) {
            this.observers = inObservers;
        }

        /**
         * Dispatches the call.
         */
        public final void dispatchAsync() {
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public final void run() {
                    for (WeakReference<CacheObserver> observer : observers) {
                        CacheObserver realObserver = observer.get();
                        if (realObserver == null) {
                            // Skip observers that have already been garbage collected.
                            continue;
                        }
                        // Catching per observer means one failing callback is logged and the
                        // remaining observers are still notified.
                        try {
                            dispatch(realObserver);
                        } catch (Exception e) {
                            timber.log.Timber.w(e, "Cannot notify observer");
                        }
                    }
                }
            });
        }

        /**
         * Dispatches to a single observer.
         *
         * @param observer Observer to dispatch to. Assumed to be valid.
         */
        public abstract void dispatch(CacheObserver observer);
    }

    /**
     * Stores the configuration.
     */
    public final synchronized void storeConfiguration(FormRequestBase requestBase) {
        // The cache is filled before the notifier is dispatched, so an observer that reacts by
        // reading the configuration finds the new value.
        timber.log.Timber.d("Setting value for configuration:" + requestBase);
        cache.put("list.configuration", requestBase);
        application.preferences.saveConfiguration(requestBase);
        new ConfigurationNotifier(observers).dispatchAsync();
    }

    public final void notifyHeroImagesChanged() {
        new HeroImagesNotifier(observers).dispatchAsync();
    }

    public final void notifyWelcomeImagesChanged() {
        new WelcomeImagesNotifier(observers).dispatchAsync();
    }

    /**
     * Returns a new ArrayList copy, so callers can change the result without touching the cache; a
     * missing key returns the immutable Collections.emptyList, which throws
     * UnsupportedOperationException on add. The element type is not checked, and a non-List value
     * under key throws ClassCastException at the cast.
     */
    public final <T> List<T> loadList(String key) {
        Object cachedValue = cache.get(key);
        if (cachedValue != null) {
            List<T> cacheContent = new ArrayList<T>();
            cacheContent.addAll((List<T>) cachedValue);
            timber.log.Timber.d("Got " + cacheContent.size() + " for key:" + key);
            return cacheContent;
        } else {
            timber.log.Timber.d("Got 0 for key:" + key);
            return Collections.emptyList();
        }
    }

    // - Content access methods --------------------------------------------------------------------

    /**
     * Returns sites.
     */
    public final List<Site> getSites() {
        return loadList("list.sites");
    }

    /**
     * Returns hero images.
     */
    public final List<HeroImage> getHeroImages() {
        return loadList("list.heroimages");
    }

    /**
     * Returns welcome images.
     */
    public final List<HeroImage> getWelcomeImages() {
        return loadList("list.welcomeimages");
    }


    /**
     * Returns menu images.
     */
    public final List<HeroImage> getMenuImages() {
        return loadList("list.menuimages");
    }

    /**
     * Returns My Stuff.
     */
    public final List<ResourceItem> getMyStuff() {
        return loadList("list.mystuff");
    }

    /**
     * Returns search results.
     */
    public final List<ResourceItem> getSearchResults() {
        // Reads only the entry stored with no tag suffix; per-tag results are read through
        // getSearchDisplayables.
        return loadList("list.searchdisp.");
    }

    /**
     * Returns sites removing all hidden sites.
     */
    public final List<Site> getFilteredSites() {
        // Filters a copy returned by loadList, so the cached sites list itself is never changed by
        // the filter.
        return SiteUtils.filterSites(getSites());
    }

    /**
     * Searches My Stuff first, then each cached tag's search results in tag order, and returns the
     * first offer whose key equals offerKey, or null if none matches.
     */
    public final Offer findOfferByKey(String offerKey) {
        List<ResourceItem> myStuff = new ArrayList<>(getMyStuff());
        Offer offer = null;
        for (ResourceItem displayable : myStuff) {
            Offer candidate = displayable.isOffer() ? (Offer) displayable.item : null;
            if (candidate != null) {
                // equals is called on the candidate's key, so a candidate with a null offer key
                // throws NullPointerException, while a null offerKey simply never matches.
                if (candidate.getOfferKey().equals(offerKey)) {
                    offer = candidate;
                    break;
                }
            }
        }
        if (offer == null) {
            List<Tag> tags = new ArrayList<>(getTags());
            for (Tag tag : tags) {
                List<ResourceItem> displayables = new ArrayList<>(getSearchDisplayables
                        (tag.getTagKey()));
                for (ResourceItem tagDisplayable : displayables) {
                    Offer candidate = tagDisplayable.isOffer() ? (Offer) tagDisplayable.item : null;
                    if (candidate != null) {
                        if (candidate.getOfferKey().equals(offerKey)) {
                            offer = candidate;
                            break;
                        }
                    }
                }
                // Ends the outer tag loop once the inner loop has found a match.
                if (offer != null) {
                    break;
                }
            }
        }
        return offer;
    }

    /**
     * With searchDeeply false only My Stuff is searched; true adds the per-tag search results in
     * the same order as findOfferByKey.
     */
    public final LoyaltyScheme findLoyaltyScheme(String loyaltyKey, boolean searchDeeply) {
        LoyaltyScheme scheme = null;
        List<ResourceItem> myStuff = new ArrayList<>(getMyStuff());
        for (ResourceItem displayable : myStuff) {
            LoyaltyScheme candidate = displayable.isLoyaltyScheme() ? (LoyaltyScheme) displayable
                    .item : null;
            // Candidates with a null or empty scheme key are skipped; loyaltyKey must not be null,
            // since equals is called on it.
            if (candidate != null && !StringUtils.isNullOrEmpty(candidate.getLoyaltySchemeKey())) {
                if (loyaltyKey.equals(candidate.getLoyaltySchemeKey())) {
                    scheme = candidate;
                    break;
                }
            }
        }
        if (scheme == null && searchDeeply) {
            List<Tag> tags = new ArrayList<>(getTags());
            for (Tag tag : tags) {
                List<ResourceItem> displayables = new ArrayList<>(getSearchDisplayables
                        (tag.getTagKey()));
                for (ResourceItem tagDisplayable : displayables) {
                    LoyaltyScheme candidate = tagDisplayable.isLoyaltyScheme() ? (LoyaltyScheme)
                            tagDisplayable.item : null;
                    if (candidate != null && !StringUtils.isNullOrEmpty(candidate
                            .getLoyaltySchemeKey())) {
                        if (loyaltyKey.equals(candidate.getLoyaltySchemeKey())) {
                            scheme = candidate;
                            break;
                        }
                    }
                }
                if (scheme != null) {
                    break;
                }
            }
        }
        return scheme;
    }

    /**
     * Looks up site by key in sites cache.
     */
    public final Site findSiteByKey(final String siteKey) {
        // Uses the filtered list, so a site that SiteUtils.filterSites drops is not found here
        // even when cached.
        List<Site> sites = new ArrayList<>(getFilteredSites());
        Site site = null;
        for (Site siteInList : sites) {
            // Each site checked before a match must have a non-null key, since equals is called on
            // it.
            if (siteInList.getSiteKey().equals(siteKey)) {
                site = siteInList;
                break;
            }
        }
        return site;
    }

    /**
     * Looks up tag by key in tags cache.
     */
    public final Tag findTagByKey(final String tagKey) {
        List<Tag> tags = new ArrayList<>(getTags());
        Tag tag = null;
        for (Tag tagInList : tags) {
            timber.log.Timber.d("disp tag key:" + tagInList.getTagKey());
            // Tags with a null key are skipped instead of throwing.
            if (tagInList.getTagKey() != null && tagInList.getTagKey().equals(tagKey)) {
                tag = tagInList;
                break;
            }
        }
        return tag;
    }

    public final synchronized List<Tag> getTags() {
        // Reads "list.tags", a key that storeAndNotify stores without notifying any observer.
        return loadList("list.tags");
    }

    public final List<ResourceItem> getSearchDisplayables(String tagKey) {
        // A null or empty tag key returns an empty list without reading the bare
        // "list.searchdisp." key.
        if (StringUtils.isNullOrEmpty(tagKey)) {
            return Collections.emptyList();
        }
        // Example: tag key "tag-food" reads "list.searchdisp.tag-food", the key that
        // setSearchResults("tag-food", ...) stores under.
        List<ResourceItem> list = loadList("list.searchdisp." + tagKey);
        timber.log.Timber.d("Search displayables START for tag:" + tagKey);
        // The loop only logs; the list returned is the copy made by loadList.
        for (ResourceItem item : list) {
            timber.log.Timber.d(item.getName() + " site is null:" + (item.getSite() == null) +
                    " display site is null:" + (item.site == null));
        }
        timber.log.Timber.d("Search displayables END for tag:" + tagKey);
        return list;
    }
}
