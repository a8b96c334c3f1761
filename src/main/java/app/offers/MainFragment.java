package app.offers;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.ui.views.LoyaltyTrailMapView;
import com.vallera.podifi.android.client.whitelabel.lib.ui.views.MapReadyCallback;
import com.vallera.podifi.android.sdk.model.HeroImage;
import com.vallera.podifi.android.sdk.model.Site;

import java.util.HashMap;

/**
 * The site map screen: a marker per site; a tapped marker's site is shown.
 */
public class MainFragment extends BaseFragment {

    public LoyaltyTrailMapView mapView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_map, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = view.findViewById(R.id.fragment_main_map);
        mapView.onCreate(savedInstanceState);
        mapView.setNavigator(getCallback());
        mapView.markersMap = new HashMap<>();
        mapView.sitesMap = new HashMap<>();
        // The site map shows no loyalty scheme, so no site carries a scheme's transaction id.
        for (final Site site : getApp().contentCache.getFilteredSites()) {
            mapView.sitesMap.put(site, LoyaltyTrailMapView.SiteAvailability.NOT_YET_AVAILABLE);
        }
        mapView.getMapAsync(new MapLocationCentering(this));
        mapView.getMapAsync(new MapReadyCallback(mapView, getApp()));
        // Markers go on after MapReadyCallback has cleared the map.
        mapView.getMapAsync(this::addMarkers);
    }

    /**
     * Puts a marker for each site with a location on the map.
     *
     * @param map the map
     */
    public void addMarkers(final GoogleMap map) {
        for (final Site site : mapView.sitesMap.keySet()) {
            final Location location = site.getLocation();
            if (location != null) {
                mapView.markersMap.put(site.getSiteKey(), map.addMarker(new MarkerOptions()
                        .position(new LatLng(location.getLatitude(), location.getLongitude())).title(site.getName())));
            }
        }
    }

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        /**
         * A hero image was tapped.
         */
        void onHeroClicked(HeroImage heroImage, View heroImageContainer);

        /**
         * A menu image was tapped.
         *
         * @return true when the tap was handled
         */
        boolean onMenuClick(HeroImage heroImage);
    }
}
