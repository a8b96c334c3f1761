package com.vallera.podifi.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.vallera.podifi.android.sdk.model.LoyaltyScheme;
import com.vallera.podifi.android.sdk.model.Site;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Customized <code>Google</code> map, a view actually, that displays all the sites on a loyalty
 * trail.
 */
@SuppressWarnings("unused")
public class LoyaltyTrailMapView extends MapView {

    /**
     * Gets notified about the sites clicked on the map.
     */
    public interface Navigator {
        /**
         * Called when a site on the map was clicked.
         *
         * @param site          site object
         * @param transactionId transaction id of the loyalty points when the site is available, otherwise null
         */
        void onLoyaltyTrailMapViewSiteClicked(Site site, String transactionId);
    }

    /**
     * List of all available states we have for the map view component
     */
    public enum MapState {
        UNKNOWN,
        CREATED,
        RESUMED,
        PAUSED,
        DESTROYED;
    }


    /**
     * Availability of a site on the trail.
     */
    public enum SiteAvailability {
        COLLECTED, AVAILABLE, NOT_YET_AVAILABLE
    }

    /**
     * The navigator, held as a <code>weak reference</code>.
     */
    public WeakReference <Navigator> navigatorRef;

    /**
     * We need state handling so we may be able to check precisely in which state in the lifecycle
     * we presently are
     */
    public MapState state;

    /**
     * Provides the transaction id passed on for available sites.
     */
    public LoyaltyScheme loyaltyScheme;

    /**
     * All markers in the map, keyed by site key.
     */
    public HashMap <String, Marker> markersMap;

    /**
     * Sites of the trail with their availability.
     */
    public HashMap <Site, SiteAvailability> sitesMap;

    /**
     * Callback that gets called whenever someone clicks a marker
     */
    public final GoogleMap.OnInfoWindowClickListener markerClickListener = new GoogleMap.OnInfoWindowClickListener() {

        // Maps a clicked marker back to its site. Both lookups are linear and the first match
        // wins. If either lookup fails, the navigator is not called.
        @Override
        public void onInfoWindowClick(Marker marker) {

            timber.log.Timber.d("On marker click! id:" + marker.getId() + " markers map size:" + markersMap.size());

            String siteKey = null;
            for (Iterator <Map.Entry <String, Marker>> iterator = markersMap.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry <String, Marker> markerEntry = iterator.next();
                timber.log.Timber.d("marker entry key:" + markerEntry.getKey() + " value id:" + markerEntry.getValue().getId());
                // Markers are matched by comparing ids with equals, not by object identity.
                if (markerEntry.getValue().getId().equals(marker.getId())) {
                    siteKey = markerEntry.getKey();
                    timber.log.Timber.d("Marker's site key:" + siteKey);
                    break;
                }
            }

            timber.log.Timber.d("Site key from markers map:" + siteKey);
            Site site = null;
            if (siteKey != null) {
                // Sites are matched by site key, so the key must be the same string used for
                // markersMap.
                for (Site candidate : sitesMap.keySet()) {
                    if (candidate.getSiteKey().equals(siteKey)) {
                        site = candidate;
                        break;
                    }
                }
            }

            // Once the navigator has been collected, clicks are ignored.
            final Navigator navigator = navigatorRef.get();
            if (navigator != null) {

                String transactionId = null;
                if (site != null) {
                    // Only AVAILABLE sites carry a transaction id. COLLECTED and NOT_YET_AVAILABLE
                    // sites are reported with null.
                    if (sitesMap.get(site) != null && SiteAvailability.AVAILABLE == sitesMap.get(site)) {
                        transactionId = loyaltyScheme.getLoyaltyPoints().getTransactionId();
                    }
                }

                // Only when found we navigate
                if (site != null) {
                    navigator.onLoyaltyTrailMapViewSiteClicked(site, transactionId);
                }
            }
        }
    };

    /**
     * The state starts as UNKNOWN. Changes happen only through setState, which callers drive.
     */
    public LoyaltyTrailMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setState(MapState.UNKNOWN);
    }

    /**
     * Move the camera to the bounds containing all sites on the trail.
     *
     * @param mapView   map view holding the sites
     * @param googleMap google map object
     */
    public static void moveCameraToSites(final LoyaltyTrailMapView mapView, final GoogleMap googleMap) {

        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean coordinatesExtracted = false;
        for (Map.Entry <Site, SiteAvailability> siteEntry : mapView.sitesMap.entrySet()) {
            final Location siteLocation = siteEntry.getKey().getLocation(); // lat/long
            if (siteLocation != null) {
                coordinatesExtracted = true;
                final LatLng latLng = new LatLng(siteLocation.getLatitude(), siteLocation.getLongitude());
                builder.include(latLng);
            }
        }

        // Bounds are built only when at least one site has a location. With an empty sitesMap, or
        // no locations at all, the camera does not move.
        if (coordinatesExtracted) {
            final LatLngBounds latLngBounds = builder.build();
            final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 0);
            googleMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        timber.log.Timber.d("Dispatch touch event:" + ev.getAction());
        timber.log.Timber.d("Parent:" + getParent());
        switch (action) {
            // Holding off the parent from the first touch lets drags pan the map instead of
            // scrolling an enclosing container.
            case MotionEvent.ACTION_DOWN:
                // Disallow the parent to handle the touch
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // Allow the parent to handle the touch again
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // The result of super is ignored. Returning true claims every gesture that reaches the
        // map.
        super.dispatchTouchEvent(ev);
        return true;
    }

    public MapState getState() {
        return state;
    }

    public void setNavigator(Navigator navigator) {
        navigatorRef = new WeakReference <>(navigator);
    }

    public void setState(MapState state) {
        this.state = state;
    }
}
