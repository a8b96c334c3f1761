package com.vallera.podifi.android.client.whitelabel.lib;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.accessibility.AccessibilityManager;

import com.facebook.FacebookSdk;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.bluetooth.BeaconScanningService;
import com.vallera.podifi.android.client.whitelabel.lib.geofence.GeoFenceReceiverService;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.client.whitelabel.lib.utils.AnalyticsTracker;
import com.vallera.podifi.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.podifi.android.client.whitelabel.lib.utils.BeaconDwellStore;
import com.vallera.podifi.android.client.whitelabel.lib.utils.PermissionManager;
import com.vallera.podifi.android.client.whitelabel.lib.utils.PermissionUtils;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.client.whitelabel.lib.utils.SettingsRepository;
import com.vallera.podifi.android.sdk.PodifiSdk;
import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.message.SearchResultMessage;
import com.vallera.podifi.android.sdk.model.Beacon;
import com.vallera.podifi.android.sdk.model.Consumer;
import com.vallera.podifi.android.sdk.model.Search;
import com.vallera.podifi.android.sdk.model.SearchResourceTypes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.listing.MyStuffListModel;
import listeners.LocationSearchListener;
import location.LocationProvider;
import te.MapState;

/**
 * The application: builds and holds the one SDK client, the preferences, the content cache and
 * the consumer's saved items, and stores the content that searches bring into the cache.
 */
public class WhiteLabelApplication extends Application {

    /**
     * The request id of the geofence around the last search's location.
     */
    private static final String REFRESH_FENCE = "refresh";
    /**
     * Metres the device moves from the last search's location before it searches again.
     */
    private static final float REFRESH_FENCE_RADIUS = 5000f;
    /**
     * Metres around a beacon's location within which the device is at its site.
     */
    private static final float BEACON_FENCE_RADIUS = 150f;

    /**
     * The one client of the SDK.
     */
    public PodifiSdk sdk;
    public AppPreferences preferences;
    public BeaconDwellStore beaconDwellStore;
    public LocationProvider locationProvider;
    /**
     * Searches again at each new location fix; the provider holds it only weakly.
     */
    public final LocationSearchListener locationListener = new LocationSearchListener(this);
    /**
     * Where the last location search was made, null before the first.
     */
    public Location lastSearchLocation;
    /**
     * The site map's state: the site whose marker is selected.
     */
    public final MapState mapState = new MapState();
    /**
     * The pay-at-table service, which this build does not have.
     */
    public Object flypayManager;
    public ContentCache contentCache;
    /**
     * Accessibility: while it is enabled, the main content is hidden from it under a lower dialog
     * and a notification card's content is announced.
     */
    public AccessibilityManager accessibilityManager;
    /**
     * The consumer's saved offers and loyalty schemes, as the cache holds them.
     */
    public MyStuffListModel myStuffListModel;
    /**
     * The analytics tracker: events and screens to Firebase Analytics and Facebook app events.
     */
    public AnalyticsTracker analytics;
    /**
     * The main activity while it exists; empty before it is created.
     */
    public WeakReference<WhiteLabelMainActivity> mainActivityRef = new WeakReference<>(null);
    public final SyncStatus syncStatus = new SyncStatus();
    public PermissionManager permissionManager;
    /**
     * The beacon and geofence settings of the configuration.
     */
    public SettingsRepository settingsRepository;
    /**
     * Scans for beacons.
     */
    public BeaconScanningService beaconScanningService;
    /**
     * Whether one of the app's activities is in front.
     */
    public final AppLifecycle appLifecycle = new AppLifecycle();
    public final SearchState searchState = new SearchState();
    /**
     * The number of saved items the wallet's badge shows, when the configuration enables it.
     */
    public int badgeCount;
    /**
     * Stores each content search result and keeps it as the last one.
     */
    public final MessageListener<SearchResultMessage> searchListener = message -> {
        searchState.last = message;
        if (message.getType() == SearchResultMessage.Type.SUCCESS) {
            handleSearchResult(message, false);
        }
    };

    /**
     * @param context any context of the app
     * @return the application
     */
    public static WhiteLabelApplication get(final Context context) {
        return (WhiteLabelApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sdk = new PodifiSdk();
        preferences = new AppPreferences(this);
        beaconDwellStore = new BeaconDwellStore(this);
        contentCache = new ContentCache(this);
        accessibilityManager = (AccessibilityManager) getSystemService(ACCESSIBILITY_SERVICE);
        locationProvider = new LocationProvider(this, contentCache, beaconDwellStore, true, new PermissionUtils(this));
        locationProvider.addCallback(locationListener);
        myStuffListModel = new MyStuffListModel(this);
        // Facebook app events need the Facebook SDK set up, from the app id in the manifest.
        FacebookSdk.sdkInitialize(this);
        analytics = new AnalyticsTracker(this);
        permissionManager = new PermissionManager(this);
        settingsRepository = new SettingsRepository(contentCache);
        beaconScanningService = new BeaconScanningService(this);
        registerActivityLifecycleCallbacks(appLifecycle);
    }

    /**
     * @return the search that loads the content: sites, tags, hero and menu images, nearby items
     *     and the wallet
     */
    public Search getContentSearch() {
        return new Search.Builder().addType(SearchResourceTypes.siteType())
                .addType(SearchResourceTypes.tagType()).addType(SearchResourceTypes.heroImageType())
                .addType(SearchResourceTypes.menuImageType()).addType(SearchResourceTypes.nearbyType())
                .addType(SearchResourceTypes.walletType()).build();
    }

    /**
     * Stores the content of a search result in the cache. The hero images go last, so a listener
     * to them finds the rest stored.
     *
     * @param message a successful search result
     * @param append true to add the nearby items to the search results held, false to replace them
     */
    public void handleSearchResult(final SearchResultMessage message, final boolean append) {
        final SearchResultMessage.Result result = message.getResult();
        contentCache.setSites(result.getSites());
        contentCache.storeList("list.tags", result.getTags());
        contentCache.setMenuImages(result.getMenuImages());
        contentCache.setMyStuff(wrap(new ArrayList<>(), result.getWallet()));
        contentCache.setSearchResults(null,
                wrap(append ? new ArrayList<>(contentCache.getSearchResults()) : new ArrayList<>(), result.getNearby()));
        contentCache.storeList("list.heroimages", result.getHeroImages());
    }

    private static List<ResourceItem> wrap(final List<ResourceItem> into, final List<Object> items) {
        for (final Object item : items) {
            into.add(ResourceItem.wrap(item));
        }
        return into;
    }

    /**
     * Runs the content search at a location and stores what it finds. The first search at a fix
     * registers the geofences around it.
     *
     * @param location where the sites and items are searched around
     */
    public void searchAt(final Location location) {
        if (lastSearchLocation == null) {
            registerGeofences(location);
        }
        lastSearchLocation = location;
        sdk.search(searchListener, new Search.Builder().addType(SearchResourceTypes.siteType())
                .addType(SearchResourceTypes.tagType()).addType(SearchResourceTypes.heroImageType())
                .addType(SearchResourceTypes.menuImageType()).addType(SearchResourceTypes.nearbyType())
                .addType(SearchResourceTypes.walletType()).setLocation(location)
                .setDistance(contentCache.getConfigurationOrDefault().getSearchDistance()).build());
    }

    /**
     * Registers, with location allowed and in place of those registered before, a geofence around
     * each of the beacons nearest the fix (as many as the configuration's geofenceCount), named by
     * the beacon's uuid, and the refresh fence around the fix, whose exit searches again. Their
     * transitions go to {@link GeoFenceReceiverService}.
     *
     * @param fix the device's location
     */
    public void registerGeofences(final Location fix) {
        if (!permissionManager.hasLocationPermission()) {
            return;
        }
        final List<Beacon> beacons = new ArrayList<>();
        for (final Beacon beacon : sdk.getBeacons()) {
            if (beacon.getLocation() != null) {
                beacons.add(beacon);
            }
        }
        beacons.sort(Comparator.comparing(beacon -> beacon.getLocation().distanceTo(fix)));
        final GeofencingRequest.Builder request = new GeofencingRequest.Builder()
                .addGeofence(geofence(REFRESH_FENCE, fix, REFRESH_FENCE_RADIUS, Geofence.GEOFENCE_TRANSITION_EXIT));
        for (final Beacon beacon : beacons.subList(0, Math.min(beacons.size(), settingsRepository.currentSettings().geofenceCount()))) {
            request.addGeofence(geofence(beacon.getUuid(), beacon.getLocation(), BEACON_FENCE_RADIUS,
                    Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT));
        }
        final Intent intent = new Intent(this, GeoFenceReceiverService.class)
                .putExtra(GeoFenceReceiverService.refreshingFenceKey, REFRESH_FENCE)
                .putExtra(GeoFenceReceiverService.stayAliveSecondsKey, 5);
        final PendingIntent transitions = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        final GeofencingClient client = LocationServices.getGeofencingClient(this);
        client.removeGeofences(transitions);
        client.addGeofences(request.build(), transitions);
    }

    private static Geofence geofence(final String id, final Location at, final float radius, final int transitions) {
        return new Geofence.Builder().setRequestId(id).setCircularRegion(at.getLatitude(), at.getLongitude(), radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transitions).build();
    }

    /**
     * Runs the content search again and stores what it finds.
     */
    public void refresh() {
        sdk.search(searchListener, getContentSearch());
    }

    /**
     * Runs the content search again, stores what it finds, then runs the given work.
     *
     * @param onRefreshed run once the search has answered
     */
    public void refreshSites(final Runnable onRefreshed) {
        sdk.search(message -> {
            searchListener.onMessage(message);
            onRefreshed.run();
        }, getContentSearch());
    }

    /**
     * @return the base url of the content's images
     */
    public String getBaseUrl() {
        return getString(R.string.image_base_url);
    }

    /**
     * @return the device's location, else the last one stored, else the configuration's; null
     *     when there is none
     */
    public Location getLastLocation() {
        return locationProvider.getLastLocation();
    }

    /**
     * @return the consumer logged in, null when none is
     */
    public Consumer getConsumer() {
        return sdk.getConsumer();
    }

    /**
     * Changes the number the wallet's badge shows.
     *
     * @param change one per item saved, minus one per item removed
     */
    public void updateBadgeCount(final int change) {
        badgeCount = Math.max(0, badgeCount + change);
    }

    /**
     * @return true when the consumer is verified by email alone, as the configuration says
     */
    public boolean isEmailOnly() {
        return Boolean.TRUE.equals(contentCache.getConfigurationOrDefault().data.getValue("emailOnly"));
    }

    /**
     * Forgets what belongs to the consumer: their saved items and how they logged in.
     */
    public void clearSession() {
        contentCache.setMyStuff(null);
        preferences.setFacebookLogin(false);
        preferences.setLoginMethod(0);
    }

    /**
     * Told once the notification permission has been answered, before the Bluetooth scan is
     * asked for; the app needs nothing more at that point.
     */
    public void onNotificationPermissionHandled() {
    }

    /**
     * @return the main activity, empty when there is none
     */
    public WeakReference<WhiteLabelMainActivity> getMainActivityReference() {
        return mainActivityRef;
    }

    /**
     * Told by each content search started with a callback once its result is stored.
     */
    public interface SearchCallback {
        /**
         * @param result the last content search result
         */
        void onSearchCompleted(SearchResultMessage result);
    }

    /**
     * The last content search result.
     */
    public static final class SearchState {
        public volatile SearchResultMessage last;

        /**
         * @return the last content search result, null before the first
         */
        public SearchResultMessage snapshot() {
            return last;
        }
    }

    /**
     * The outcome of the last sync with the server, null before the first.
     */
    public static final class SyncStatus {
        public volatile Boolean succeeded;

        /**
         * Notes a sync that succeeded.
         */
        public void onSyncSucceeded() {
            succeeded = Boolean.TRUE;
        }

        /**
         * Notes a sync that failed.
         */
        public void onSyncFailed() {
            succeeded = Boolean.FALSE;
        }
    }
}
