/*
 * Turns push payloads, deep-link URIs and hero images into navigation calls on a screen-level
 * navigator. It looks up the target content in the local content cache first and starts an SDK
 * search when the content is missing. forwardUri and forwardRequest reduce their input to a screen
 * name, resource key, title and origin. All paths then meet in forward, which compares the screen
 * name case-insensitively against HeroImageScreen names. A cache miss starts an asynchronous
 * search whose listener later calls the navigator, and some listeners write the found item back
 * into the shared ContentCache while holding a lock on that cache. The activity and navigator are
 * held weakly, so every callback reads them again and stops quietly once they have been released.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.app.Activity;
import android.net.Uri;

import com.vallera.podifi.android.client.whitelabel.lib.ContentCache;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.sdk.PodifiSdk;
import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.message.SearchResultMessage;
import com.vallera.podifi.android.sdk.model.HeroImage;
import com.vallera.podifi.android.sdk.model.HeroImageScreen;
import com.vallera.podifi.android.sdk.model.LoyaltyScheme;
import com.vallera.podifi.android.sdk.model.Offer;
import com.vallera.podifi.android.sdk.model.Search;
import com.vallera.podifi.android.sdk.model.SearchResourceTypes;
import com.vallera.podifi.android.sdk.model.Site;
import com.vallera.podifi.android.sdk.model.Tag;

import timber.log.Timber;
import app.push.PushHolder;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ScreenResourceForwarder {
    /**
     * Held weakly so this forwarder does not keep the activity alive; read with get() at each use,
     * which may return null.
     */
    public final WeakReference<Activity> activityRef;
    public final PodifiSdk sdk;
    public final ContentCache cache;
    /**
     * Held weakly like the activity; every method and search callback fetches the navigator again,
     * so a result arriving after the screen is gone is dropped instead of delivered.
     */
    public final WeakReference<ForwardingNavigator> navigatorRef;
    /**
     * Completes a tag search started by the TAG branch of forward. Only a tag whose key equals the
     * search text exactly is accepted; an empty result or no exact match still navigates, passing
     * a null tag. Failure types report a failed forwarding, and other result types do nothing.
     */
    public final MessageListener browseTagListener = new MessageListener() {
        @Override
        public final void onMessage(Object object) {
            SearchResultMessage searchResultMessage = (SearchResultMessage) object;
            Timber.Tree log = Timber.Forest;
            log.d("Browse tag result:" + searchResultMessage.getType());
            // Fetched once per message; if it is null nothing is navigated and only the final log
            // line runs.
            ForwardingNavigator forwardingNavigator = ScreenResourceForwarder.this.navigatorRef.get();
            if (forwardingNavigator != null) {
                switch (searchResultMessage.getType()) {
                    case FAILED:
                    case FAILED_NO_CONNECTION:
                        forwardingNavigator.onScreenResourceForwardingFailed();
                        return;
                    case SUCCESS:
                        List<Tag> tags = searchResultMessage.getResult().getTags();
                        log.d("Got number of tags:" + tags.size());
                        if (tags.isEmpty()) {
                            forwardingNavigator.onScreenResourceForwardingToBrowseTag(null);
                            return;
                        }
                        Tag tag = null;
                        for (Tag candidate : tags) {
                            // equals is case-sensitive: searching "drinks" with tags keyed
                            // "Drinks" and "drinks" picks the second one.
                            if (searchResultMessage.getSearch().getSearchText().equals(candidate.getTagKey())) {
                                tag = candidate;
                                break;
                            }
                        }
                        if (tag != null) {
                            Timber.d("Propagating to load tag view now");
                            ContentCache contentCache = ScreenResourceForwarder.this.cache;
                            // Replace any cached tag with the same key by the one just found
                            synchronized (contentCache) {
                                // Works on a copy of the cached list and writes it back with
                                // storeList under the "list.tags" key, all while the cache object
                                // is locked, so other edits that lock the same object cannot
                                // interleave.
                                ArrayList<Tag> cachedTags = new ArrayList<>(contentCache.getTags());
                                Iterator<Tag> iterator = cachedTags.iterator();
                                while (iterator.hasNext()) {
                                    if (iterator.next().getTagKey().equals(tag.getTagKey())) {
                                        iterator.remove();
                                    }
                                }
                                // Appended after every entry with the same key was removed, so the
                                // cache then holds exactly one tag with this key.
                                cachedTags.add(tag);
                                contentCache.storeList("list.tags", cachedTags);
                            }
                            // Navigation runs after the lock is released, so the navigator never
                            // runs while holding the cache monitor.
                            forwardingNavigator.onScreenResourceForwardingToBrowseTag(tag);
                            return;
                        }
                        Timber.w("Did not find tag");
                        forwardingNavigator.onScreenResourceForwardingToBrowseTag(null);
                        return;
                    default:
                        return;
                }
            }
            log.i("not navigating further as navigator is null!");
        }
    };

    /**
     * Callbacks through which forwarding is carried out; the implementing screen decides how each
     * target is shown, and onScreenResourceForwardingFailed is the common outcome for input that
     * cannot be used.
     */
    public interface ForwardingNavigator {
        void onScreenResourceForwardingAsMenuClick(HeroImage heroImage);

        void onScreenResourceForwardingFailed();

        /**
         * Shown when a request needs confirmation; a positive click in the given listener replays
         * the request without the dialog flag.
         */
        void onScreenResourceForwardingShowDialog(DialogClickListener dialogClickListener, PushHolder pushHolder);

        void onScreenResourceForwardingStarted();

        void onScreenResourceForwardingToBrowse();

        void onScreenResourceForwardingToBrowseTag(Tag tag);

        void onScreenResourceForwardingToCharge();

        void onScreenResourceForwardingToFacebook(String targetTitle, String targetUrl, ForwardOrigin forwardOrigin);

        /**
         * The returned flag gates the extra step in the BARTAB and PAYATTABLE branches of forward;
         * the request counts as handled whatever it returns.
         */
        boolean onScreenResourceForwardingToFlypayIfLoggedIn();

        void onScreenResourceForwardingToHome();

        void onScreenResourceForwardingToInstagram(String targetTitle, String targetUrl, ForwardOrigin forwardOrigin);

        void onScreenResourceForwardingToInvite();

        void onScreenResourceForwardingToLoyalty(ResourceItem resourceItem, ForwardOrigin forwardOrigin);

        void onScreenResourceForwardingToOfferView(ResourceItem resourceItem, ForwardOrigin forwardOrigin);

        void onScreenResourceForwardingToPromotion(String promotionCode, ForwardOrigin forwardOrigin);

        void onScreenResourceForwardingToSetPassword(String emailAddress);

        void onScreenResourceForwardingToSite(ResourceItem resourceItem, ForwardOrigin forwardOrigin);

        void onScreenResourceForwardingToSiteLocator(ForwardOrigin forwardOrigin);

        void onScreenResourceForwardingToTwitter(String targetTitle, String targetUrl, ForwardOrigin forwardOrigin);

        void onScreenResourceForwardingToUserVerification(String path);

        void onScreenResourceForwardingToWallet(ForwardOrigin forwardOrigin);

        void onScreenResourceForwardingToWebView(String targetTitle, String targetUrl, boolean post, ForwardOrigin forwardOrigin);

        void onScreenResourceForwardingToWelcome(Boolean withAnimation);

        void showMembershipCard();

        void switchToBarcodeScannerFragment();
    }

    /**
     * Wraps the activity and navigator in weak references; the SDK and cache are held strongly and
     * shared with every search callback this class starts.
     */
    public ScreenResourceForwarder(Activity activity, ForwardingNavigator forwardingNavigator, PodifiSdk podifiSdk, ContentCache contentCache) {
        this.activityRef = new WeakReference<>(activity);
        this.navigatorRef = new WeakReference<>(forwardingNavigator);
        this.sdk = podifiSdk;
        this.cache = contentCache;
    }

    /**
     * Opens a site by key. A cached site is shown at once; otherwise a site search by that key is
     * sent, and the first result is cached and shown. On a cache hit with a released navigator the
     * call does nothing.
     */
    public final void navigateToSite(final String siteKey, final ForwardOrigin forwardOrigin) {
        Site cachedSite = this.cache.findSiteByKey(siteKey);
        ForwardingNavigator forwardingNavigator;
        if (cachedSite != null) {
            forwardingNavigator = this.navigatorRef.get();
            if (forwardingNavigator != null) {
                forwardingNavigator.onScreenResourceForwardingToSite(ResourceItem.wrap(cachedSite), forwardOrigin);
                return;
            }
            return;
        }
        Search.Builder builder = new Search.Builder();
        builder.addType(SearchResourceTypes.siteType());
        builder.setSearchText(siteKey);
        // This is the same fixed radius used for the hero and menu searches, not the configured
        // search distance that the LOCATION branch uses.
        builder.setDistance(10000.0d);
        // The navigator passed to SearchResultForwarder is captured now, while onSearchSuccess
        // looks it up again when the result arrives.
        this.sdk.search(new SearchResultForwarder(this.navigatorRef.get()) {
            @Override
            public final void onSearchSuccess(SearchResultMessage searchResultMessage) {
                List<Site> sites = searchResultMessage.getResult().getSites();
                ForwardingNavigator forwardingNavigator = ScreenResourceForwarder.this.navigatorRef.get();
                if (forwardingNavigator != null) {
                    // A null list and an empty list both count as failure, so a live navigator
                    // receives either a failure or a site.
                    if (sites == null || sites.isEmpty()) {
                        forwardingNavigator.onScreenResourceForwardingFailed();
                        return;
                    }
                    // Only the first site is used; any further matches are ignored.
                    Site site = sites.get(0);
                    ContentCache contentCache = ScreenResourceForwarder.this.cache;
                    // Replace any cached site with the same key by the one just found
                    synchronized (contentCache) {
                        if (site != null) {
                            ArrayList<Site> cachedSites = new ArrayList<>(contentCache.getSites());
                            Iterator<Site> iterator = cachedSites.iterator();
                            while (iterator.hasNext()) {
                                Site cachedSite = iterator.next();
                                // Cached sites with a null key are kept. A key match is removed
                                // before the new site is appended, so repeated links to the same
                                // site replace the entry instead of growing the list.
                                if (cachedSite.getSiteKey() != null && cachedSite.getSiteKey().equals(site.getSiteKey())) {
                                    iterator.remove();
                                }
                            }
                            cachedSites.add(site);
                            contentCache.setSites(cachedSites);
                        }
                    }
                    forwardingNavigator.onScreenResourceForwardingToSite(ResourceItem.wrap(site), forwardOrigin);
                }
            }
        }, builder.build());
    }

    /**
     * Entry point for push payloads. It resolves the screen, may rewrite the request into a
     * menu-bar request for a matching hero image, chooses the title and hands everything to
     * forward, whose result it returns.
     */
    public final boolean forwardRequest(PushHolder pushHolder) {
        String screen = pushHolder.getScreen();
        String resource = pushHolder.getResource();
        ForwardOrigin forwardOrigin = ForwardOrigin.createDefault();
        if (screen != null) {
            HeroImageScreen heroImageScreen = null;
            // The name is compared case-insensitively with the enum names, so "offer" and "OFFER"
            // both resolve. An unknown name leaves heroImageScreen null, and the request passes
            // through unchanged.
            HeroImageScreen[] values = HeroImageScreen.values();
            int length = values.length;
            int i = 0;
            while (i < length) {
                if (values[i].name().equalsIgnoreCase(screen)) {
                    heroImageScreen = values[i];
                    break;
                }
                i++;
            }
            if (heroImageScreen != null) {
                // If a hero image exists for this screen and resource, the request is redirected
                // to it: the screen becomes MENUBAR, the resource becomes the image key and the
                // origin comes from the image. Example: screen "offer" and resource "abc" with a
                // matching image keyed "h1" are forwarded as MENUBAR with "h1", which then goes
                // through the menu lookup in forward.
                HeroImage heroImage = HeroImageUtils.findHeroImage(this.cache, heroImageScreen, resource);
                if (heroImage != null) {
                    forwardOrigin = ForwardOrigin.fromHeroImage(heroImage);
                    screen = HeroImageScreen.MENUBAR.name();
                    resource = heroImage.getHeroImageKey();
                    // The holder is rebuilt because forward passes it on to the confirmation
                    // dialog, whose positive click replays forwardRequest with these rewritten
                    // values. The copy stores an empty string for a null image key, but forward is
                    // given the local resource, which stays null in that case.
                    pushHolder = pushHolder.copy(screen, pushHolder.getAction(), pushHolder.getTitle(), pushHolder.getScreenTitle(), resource == null ? "" : resource, pushHolder.getMessage(), pushHolder.getBadgeCount(), pushHolder.getPointsTotal(), pushHolder.getSiteKey(), pushHolder.isPost(), pushHolder.getRequireDialog(), pushHolder.getOriginator(), pushHolder.getStyle());
                }
            }
        }
        // The screen title wins over the general title; where a title is needed, forward falls
        // back further to the screen name.
        String title = pushHolder.getScreenTitle() == null ? pushHolder.getTitle() : pushHolder.getScreenTitle();
        return forward(pushHolder, forwardOrigin, pushHolder.getRequireDialog(), screen, pushHolder.getAction(), resource, title, pushHolder.isPost());
    }

    /**
     * Central dispatcher. It returns false only when the navigator is gone or when no branch could
     * act, and in the second case it also reports a failed forwarding. Requests that need
     * confirmation, requests with neither screen nor action, and requests with an action but no
     * screen are all reported as handled.
     */
    public final boolean forward(final PushHolder pushHolder, ForwardOrigin forwardOrigin, boolean requireDialog, String screen, String action, String resource, String title, boolean post) {
        ForwardingNavigator forwardingNavigator = this.navigatorRef.get();
        Timber.Tree log = Timber.Forest;
        log.d("Forwarding with dialog:" + requireDialog + " screen:" + screen + " action:" + action + " resource:" + resource + " navigator:" + forwardingNavigator);
        boolean handled = false;
        // A null origin is replaced by the default origin before any navigator call.
        ForwardOrigin origin = forwardOrigin == null ? ForwardOrigin.createDefault() : forwardOrigin;
        if (forwardingNavigator == null) {
            log.d("Cannot forward as navigator is null!");
            return handled;
        }
        // Checked before the screen, so any screen, even an unknown one, shows the dialog first.
        // pushHolder must be non-null on this path because the listener reads it; forwardHeroImage
        // passes null and always passes false here.
        if (requireDialog) {
            forwardingNavigator.onScreenResourceForwardingShowDialog(new DialogClickListener() {
                @Override
                public final void onPositiveClick() {
                    Timber.d("pos click for resource forwarding show dialog");
                    // When the originator is 1, the activity also handles the push holder before
                    // forwarding continues; the cast requires that activity to be a
                    // WhiteLabelMainActivity.
                    if (1 == pushHolder.getOriginator()) {
                        Activity activity = ScreenResourceForwarder.this.activityRef.get();
                        if (activity != null) {
                            ((WhiteLabelMainActivity) activity).handlePushHolder(pushHolder);
                        }
                    }
                    ForwardingNavigator navigator = ScreenResourceForwarder.this.navigatorRef.get();
                    if (navigator != null) {
                        navigator.onScreenResourceForwardingStarted();
                    }
                    // Replays the request with the dialog flag set to false, so the second pass
                    // forwards directly instead of asking again. Because the replay goes through
                    // forwardRequest, the hero-image rewrite runs again on the already rewritten
                    // values.
                    ScreenResourceForwarder.this.forwardRequest(pushHolder.copy(pushHolder.getScreen(), pushHolder.getAction(), pushHolder.getTitle(), pushHolder.getScreenTitle(), pushHolder.getResource(), pushHolder.getMessage(), pushHolder.getBadgeCount(), pushHolder.getPointsTotal(), pushHolder.getSiteKey(), pushHolder.isPost(), false, pushHolder.getOriginator(), pushHolder.getStyle()));
                }
            }, pushHolder);
            handled = true;
        } else if (screen == null && action == null) {
            log.i("Cannot handle forwarding for null screen and no action");
            forwardingNavigator.onScreenResourceForwardingFailed();
            handled = true;
        } else if (screen != null) {
            log.d("The screen is:" + screen + " and resource:" + resource);
            // Each branch compares the screen case-insensitively with one enum name. A name that
            // matches no branch, or a branch that needs a resource and gets an empty one, leaves
            // handled false and ends in the failure callback.
            if (screen.equalsIgnoreCase(HeroImageScreen.OFFER.name())) {
                if (!StringUtils.isEmpty(resource)) {
                    if (resource == null) {
                        log.d("Cannot browse offer with null key");
                    } else {
                        log.d("Browsing to offer with offerKey: %s", resource);
                        // A cached offer is shown at once. On a miss, a nearby-type search with
                        // the key as text is sent, and OfferSearchListener continues with the
                        // navigator captured now and the resolved origin.
                        Offer cachedOffer = this.cache.findOfferByKey(resource);
                        if (cachedOffer == null) {
                            log.d("Could not find offer in posh cache, will browse against server");
                            log.d("Browsing offer with key: %s", resource);
                            Search.Builder builder = new Search.Builder();
                            builder.addType(SearchResourceTypes.nearbyType());
                            builder.setSearchText(resource);
                            this.sdk.search(new OfferSearchListener(this, this.navigatorRef.get(), origin), builder.build());
                        } else {
                            log.d("now going to show offer that was found");
                            ForwardingNavigator forwardingNavigator2 = this.navigatorRef.get();
                            if (forwardingNavigator2 != null) {
                                forwardingNavigator2.onScreenResourceForwardingToOfferView(ResourceItem.wrap(cachedOffer), origin);
                            } else {
                                log.d("Cannot show offer as navigator reference null!");
                            }
                        }
                    }
                    // Set for both the cached case and the searched case, since a search result is
                    // delivered later by the listener.
                    handled = true;
                }
            } else if (screen.equalsIgnoreCase(HeroImageScreen.WEB.name())
                    || screen.equalsIgnoreCase(HeroImageScreen.FACEBOOK.name())
                    || screen.equalsIgnoreCase(HeroImageScreen.TWITTER.name())) {
                if (!StringUtils.isEmpty(resource)) {
                    log.d("Forwarding to web url: %s", resource);
                    try {
                        // The host suffix picks the callback, so any host ending in twitter.com,
                        // subdomains included, goes to the Twitter handler. Other hosts, including
                        // plain WEB screens, open the web view with the post flag. A malformed URL
                        // throws, handled stays false and the failure callback runs.
                        String host = new URL(resource).getHost();
                        if (host.endsWith("twitter.com")) {
                            forwardingNavigator.onScreenResourceForwardingToTwitter(title != null ? title : screen, resource, origin);
                        } else if (host.endsWith("instagram.com")) {
                            forwardingNavigator.onScreenResourceForwardingToInstagram(title != null ? title : screen, resource, origin);
                        } else if (host.endsWith("facebook.com")) {
                            forwardingNavigator.onScreenResourceForwardingToFacebook(title != null ? title : screen, resource, origin);
                        } else {
                            forwardingNavigator.onScreenResourceForwardingToWebView(title != null ? title : screen, resource, post, origin);
                        }
                        handled = true;
                    } catch (Exception e) {
                        Timber.e(e, "Invalid url");
                    }
                }
            } else if (screen.equalsIgnoreCase(HeroImageScreen.WALLET.name())) {
                forwardingNavigator.onScreenResourceForwardingToWallet(origin);
                handled = true;
            } else if (screen.equalsIgnoreCase(HeroImageScreen.LOYALTY.name())
                    || screen.equalsIgnoreCase(HeroImageScreen.POINT.name())) {
                // Looks for a loyalty scheme with this key among the user's items first, then
                // among the displayables cached for each cached tag, and only then searches the
                // server. It iterates over copies of the cached lists.
                if (!StringUtils.isEmpty(resource)) {
                    ResourceItem resourceItem = null;
                    Iterator it = new ArrayList(this.cache.getMyStuff()).iterator();
                    while (it.hasNext()) {
                        ResourceItem resourceItem2 = (ResourceItem) it.next();
                        // Items that are not loyalty schemes yield a null key and are skipped, so
                        // only loyalty schemes can match.
                        String loyaltySchemeKey = resourceItem2.isLoyaltyScheme() ? ((LoyaltyScheme) resourceItem2.item).getLoyaltySchemeKey() : null;
                        if (loyaltySchemeKey != null && resource.equals(loyaltySchemeKey)) {
                            resourceItem = resourceItem2;
                            break;
                        }
                    }
                    if (resourceItem == null) {
                        for (Tag tag : new ArrayList<>(this.cache.getTags())) {
                            for (ResourceItem displayable : new ArrayList<>(this.cache.getSearchDisplayables(tag.getTagKey()))) {
                                String loyaltySchemeKey = displayable.isLoyaltyScheme() ? ((LoyaltyScheme) displayable.item).getLoyaltySchemeKey() : null;
                                if (loyaltySchemeKey != null && resource.equals(loyaltySchemeKey)) {
                                    resourceItem = displayable;
                                    break;
                                }
                            }
                            // Leaves the tag loop once the inner loop has found a match, so the
                            // first match in tag order wins.
                            if (resourceItem != null) {
                                break;
                            }
                        }
                        if (resourceItem == null) {
                            Search.Builder builder = new Search.Builder();
                            builder.addType(SearchResourceTypes.nearbyType());
                            builder.setSearchText(resource);
                            // On a full cache miss, LoyaltySearchListener delivers the result
                            // later, and resourceItem stays null so nothing is shown now.
                            this.sdk.search(new LoyaltySearchListener(this, this.navigatorRef.get(), origin), builder.build());
                        }
                    }
                    if (resourceItem != null) {
                        ForwardingNavigator forwardingNavigator2 = this.navigatorRef.get();
                        if (forwardingNavigator2 != null) {
                            // A copy of the found item is passed to the navigator, not the cached
                            // instance.
                            forwardingNavigator2.onScreenResourceForwardingToLoyalty(ResourceItem.copyOf(resourceItem), origin);
                        }
                    }
                }
                // handled is set outside the resource check, so an empty resource here gives
                // neither a navigation nor a failure callback.
                handled = true;
            } else if (screen.equalsIgnoreCase(HeroImageScreen.HOME.name())) {
                forwardingNavigator.onScreenResourceForwardingToHome();
                handled = true;
            } else if (screen.equalsIgnoreCase(HeroImageScreen.BROWSE.name())) {
                forwardingNavigator.onScreenResourceForwardingToBrowse();
                handled = true;
            } else if (screen.equalsIgnoreCase(HeroImageScreen.TAG.name())) {
                if (!StringUtils.isEmpty(resource)) {
                    // A cached tag is shown directly; otherwise a tag search is sent, and
                    // browseTagListener finishes the job, including caching the tag it finds.
                    Tag tag = this.cache.findTagByKey(resource);
                    if (tag != null) {
                        ForwardingNavigator forwardingNavigator2 = this.navigatorRef.get();
                        if (forwardingNavigator2 != null) {
                            forwardingNavigator2.onScreenResourceForwardingToBrowseTag(tag);
                        }
                    } else {
                        Search.Builder builder = new Search.Builder();
                        builder.addType(SearchResourceTypes.tagType());
                        builder.setSearchText(resource);
                        this.sdk.search(this.browseTagListener, builder.build());
                    }
                    handled = true;
                }
            } else if (screen.equalsIgnoreCase(HeroImageScreen.LOCATION.name())) {
                // Without a resource, the first cached site is opened. With no cached sites, a
                // site search is sent around the application's last location, using the configured
                // page size and search distance. If the activity has been released, no search is
                // sent, handled stays false and the failure callback runs.
                if (StringUtils.isEmpty(resource)) {
                    ArrayList<Site> sites = new ArrayList<>(this.cache.getSites());
                    if (sites.size() == 0) {
                        Activity activity = this.activityRef.get();
                        if (activity != null) {
                            Search.Builder builder = new Search.Builder();
                            builder.addType(SearchResourceTypes.siteType());
                            builder.setLocation(((WhiteLabelApplication) activity.getApplication()).getLastLocation());
                            builder.setSize(this.cache.getConfigurationOrDefault().getPageSize());
                            builder.setDistance(this.cache.getConfigurationOrDefault().getSearchDistance());
                            this.sdk.search(new SiteSearchCallback(this, this.navigatorRef.get(), origin), builder.build());
                            handled = true;
                        }
                    } else {
                        navigateToSite(sites.get(0).getSiteKey(), origin);
                        handled = true;
                    }
                } else {
                    // A resource here is treated as a site key and resolved by navigateToSite.
                    navigateToSite(resource, origin);
                    handled = true;
                }
            } else if (screen.equalsIgnoreCase(HeroImageScreen.MAP.name())) {
                forwardingNavigator.onScreenResourceForwardingToSiteLocator(origin);
                handled = true;
            } else if (screen.equalsIgnoreCase(HeroImageScreen.ACCOUNT.name())) {
                forwardingNavigator.onScreenResourceForwardingToWelcome(Boolean.TRUE);
                handled = true;
            } else if (screen.equalsIgnoreCase(HeroImageScreen.BARCODE.name())) {
                forwardingNavigator.switchToBarcodeScannerFragment();
                handled = true;
            } else if (screen.equalsIgnoreCase(HeroImageScreen.BARTAB.name())) {
                // The extra step runs only when the navigator returns true and the activity is
                // still present; the request counts as handled either way.
                if (forwardingNavigator.onScreenResourceForwardingToFlypayIfLoggedIn() && this.activityRef.get() != null) {
                    Objects.requireNonNull(((WhiteLabelApplication) this.activityRef.get().getApplication()).flypayManager);
                }
                handled = true;
            } else if (screen.equalsIgnoreCase(HeroImageScreen.PAYATTABLE.name())) {
                // Handled the same way as BARTAB.
                if (forwardingNavigator.onScreenResourceForwardingToFlypayIfLoggedIn() && this.activityRef.get() != null) {
                    Objects.requireNonNull(((WhiteLabelApplication) this.activityRef.get().getApplication()).flypayManager);
                }
                handled = true;
            } else if (screen.equalsIgnoreCase(HeroImageScreen.HERO.name())) {
                // Looks the key up among cached hero images. For a found image, a menu image
                // matching its screen and resource is preferred and opened as a menu click. If
                // there is none, or the navigator is gone, the image is forwarded by its own
                // screen and resource. An unknown key starts a hero-image search handled by
                // HeroImageSearchCallback.
                if (!StringUtils.isEmpty(resource)) {
                    log.d("Browsing for hero: " + resource);
                    List<HeroImage> heroImages = this.cache.getHeroImages();
                    HeroImage heroImage = null;
                    if (heroImages != null) {
                        for (HeroImage candidate : heroImages) {
                            if (candidate.getHeroImageKey().equals(resource)) {
                                heroImage = candidate;
                                break;
                            }
                        }
                    }
                    if (heroImage != null) {
                        Timber.d("Found hero, now forwarding");
                        HeroImage menuImage = HeroImageUtils.findHeroImage(this.cache, heroImage.getScreen(), heroImage.getResource());
                        ForwardingNavigator forwardingNavigator2 = this.navigatorRef.get();
                        if (menuImage != null && forwardingNavigator2 != null) {
                            forwardingNavigator2.onScreenResourceForwardingAsMenuClick(menuImage);
                        } else {
                            // Re-enters forward with the hero image's own screen, so the outcome
                            // depends on that screen's branch. Its return value is ignored, and
                            // this request still counts as handled.
                            forwardHeroImage(heroImage, origin);
                        }
                    } else {
                        Timber.d("Hero NOT found, now going to search");
                        Search.Builder builder = new Search.Builder();
                        builder.addType(SearchResourceTypes.heroImageType());
                        builder.setSearchText(resource);
                        builder.setDistance(10000.0d);
                        this.sdk.search(new HeroImageSearchCallback(this, this.navigatorRef.get(), origin), builder.build());
                    }
                    handled = true;
                }
            } else if (screen.equalsIgnoreCase(HeroImageScreen.PROMOTION.name())) {
                // The title, or the screen name when there is no title, is passed as the promotion
                // code.
                forwardingNavigator.onScreenResourceForwardingToPromotion(title != null ? title : screen, origin);
                handled = true;
            } else if (screen.equalsIgnoreCase(HeroImageScreen.RESET_PASSWORD.name())) {
                // The resource is passed straight through, with no emptiness check, here and in
                // the VERIFICATION branch.
                forwardingNavigator.onScreenResourceForwardingToSetPassword(resource);
                handled = true;
            } else if (screen.equalsIgnoreCase(HeroImageScreen.VERIFICATION.name())) {
                forwardingNavigator.onScreenResourceForwardingToUserVerification(resource);
                handled = true;
            } else if (screen.equalsIgnoreCase(HeroImageScreen.RECHARGE.name())) {
                forwardingNavigator.onScreenResourceForwardingToCharge();
                handled = true;
            } else if (screen.equalsIgnoreCase(HeroImageScreen.MEMBERSHIP.name())) {
                // The membership card is shown only while the activity is alive, yet the request
                // counts as handled either way.
                if (this.activityRef.get() != null) {
                    forwardingNavigator.showMembershipCard();
                }
                handled = true;
            } else if (screen.equalsIgnoreCase(HeroImageScreen.MENUBAR.name()) && !StringUtils.isEmpty(resource)) {
                log.d("Browsing for menu: %s", resource);
                HeroImage menuImage = HeroImageUtils.findMenuImage(this.cache, resource);
                if (menuImage != null) {
                    log.d("Found menu, now forwarding");
                    ForwardingNavigator forwardingNavigator2 = this.navigatorRef.get();
                    if (forwardingNavigator2 != null) {
                        forwardingNavigator2.onScreenResourceForwardingAsMenuClick(menuImage);
                    }
                } else {
                    log.d("Menu NOT found, now going to search");
                    Search.Builder builder = new Search.Builder();
                    builder.addType(SearchResourceTypes.menuImageType());
                    builder.setSearchText(resource);
                    builder.setDistance(10000.0d);
                    // Unlike the other search callbacks, MenuSearchCallback is not given the
                    // origin.
                    this.sdk.search(new MenuSearchCallback(this, this.navigatorRef.get()), builder.build());
                }
                handled = true;
            } else if (screen.equalsIgnoreCase(HeroImageScreen.INVITE.name())) {
                forwardingNavigator.onScreenResourceForwardingToInvite();
                handled = true;
            }
        } else {
            // Reached when there is an action but no screen; nothing navigates, yet the request is
            // reported as handled.
            log.d("unknown/unhandled action (or missing data) action:" + action + " resource:" + resource);
            handled = true;
        }
        // The one place where unmatched screens, empty resources and bad URLs turn into the
        // failure callback.
        if (!handled) {
            forwardingNavigator.onScreenResourceForwardingFailed();
        }
        return handled;
    }

    /**
     * Resolves a deep-link URI. The second path segment names the screen and the third, if
     * present, gives the resource; the first segment is not used. Example: path "/app/offer/abc"
     * gives segments [app, offer, abc], so the screen is "offer" and the resource is "abc".
     */
    public final boolean forwardUri(Uri uri) {
        if (uri == null || uri.getPathSegments() == null) {
            return false;
        }
        HeroImage heroImage = null;
        WhiteLabelApplication application;
        List<String> pathSegments = uri.getPathSegments();
        int size = pathSegments.size();
        Timber.Tree log = Timber.Forest;
        log.d("Path segments: %s count: %s", pathSegments, size);
        String resource = null;
        String screenName = size > 1 ? pathSegments.get(1) : null;
        if (size > 2) {
            resource = pathSegments.get(2);
        }
        log.d("Got screen: %s resource: %s", screenName, resource);
        // A screen name that cannot be resolved ends the call with false, before any navigator
        // call.
        HeroImageScreen heroImageScreen = HeroImageUtils.screenFromName(screenName);
        if (heroImageScreen != null) {
            // When the application and a matching image are available, the link opens as a menu
            // click at once. MENUBAR links look the resource up as a menu image and need a
            // resource; other screens look up a hero image for that screen and resource.
            application = AppVersionUtils.getWhiteLabelApplication(this.activityRef.get());
            if (application != null) {
                if (heroImageScreen == HeroImageScreen.MENUBAR) {
                    if (resource != null) {
                        heroImage = HeroImageUtils.findMenuImage(application.contentCache, resource);
                    }
                } else {
                    heroImage = HeroImageUtils.findHeroImage(application.contentCache, heroImageScreen, resource);
                }
                if (heroImage != null) {
                    ForwardingNavigator forwardingNavigator = this.navigatorRef.get();
                    if (forwardingNavigator != null) {
                        forwardingNavigator.onScreenResourceForwardingAsMenuClick(heroImage);
                        return true;
                    }
                }
            }
            // Otherwise the link becomes a push holder and goes through forwardRequest, including
            // that method's own hero-image check.
            return forwardRequest(PushHolder.fromHeroImageScreen(heroImageScreen, resource));
        }
        return false;
    }

    /**
     * Forwards a hero image by its own screen, resource, screen title and post flag, with no push
     * holder, no action and no dialog. A null image returns false. An image with no screen reaches
     * forward with a null screen and null action, which reports a failure while still returning
     * true.
     */
    public final boolean forwardHeroImage(HeroImage heroImage, ForwardOrigin forwardOrigin) {
        if (heroImage == null) {
            return false;
        }
        String name;
        String screenTitle = heroImage.getScreenTitle();
        if (heroImage.getScreen() != null) {
            name = heroImage.getScreen().name();
        } else {
            name = null;
        }
        return forward(null, forwardOrigin, false, name, null, heroImage.getResource(), screenTitle, heroImage.isPost());
    }
}
