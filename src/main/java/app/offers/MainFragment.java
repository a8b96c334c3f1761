package app.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterManager;
import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.ui.views.LoyaltyTrailMapView;
import com.vallera.podifi.android.client.whitelabel.lib.ui.views.MapReadyCallback;
import com.vallera.podifi.android.sdk.model.HeroImage;
import com.vallera.podifi.android.sdk.model.Site;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import clusters.SiteCluster;
import icons.MarkerIcons;
import te.MapState;

/**
 * The site map screen: a marker per site; a tapped marker's site is shown.
 */
public class MainFragment extends BaseFragment {

    public LoyaltyTrailMapView mapView;
    /**
     * The map, once it is ready.
     */
    public GoogleMap map;
    /**
     * Puts the sites on the map, once the map is set up.
     */
    public ClusterManager<SiteCluster> siteClusterer;
    /**
     * The sites on the map, as items of the clusterer.
     */
    public final List<SiteCluster> siteClusters = new ArrayList<>();
    /**
     * The panel that shows the selected site; it is open while it is visible.
     */
    public View panelView;
    /**
     * Takes the taps on the map's markers and on the sites' markers.
     */
    public final MapEventsRelay mapEvents = new MapEventsRelay(this);
    private final ClusterUnselectListener clusterUnselectListener = new ClusterUnselectListener(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getParentFragmentManager().addOnBackStackChangedListener(clusterUnselectListener);
    }

    @Override
    public void onDestroy() {
        getParentFragmentManager().removeOnBackStackChangedListener(clusterUnselectListener);
        super.onDestroy();
    }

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
        panelView = view.findViewById(R.id.fragment_main_panel);
        view.getViewTreeObserver().addOnWindowFocusChangeListener(new FocusAlphaListener(this));
        mapView.markersMap = new HashMap<>();
        mapView.sitesMap = new HashMap<>();
        // The site map shows no loyalty scheme, so no site carries a scheme's transaction id.
        for (final Site site : getApp().contentCache.getFilteredSites()) {
            mapView.sitesMap.put(site, LoyaltyTrailMapView.SiteAvailability.NOT_YET_AVAILABLE);
        }
        mapView.getMapAsync(new MapLocationCentering(this));
        mapView.getMapAsync(new MapReadyCallback(mapView, getApp()));
        // Markers go on after MapReadyCallback has cleared the map.
        mapView.getMapAsync(new DelayedMapReadyCallback(this, mapEvents, getApp().mapState, () -> siteClusterer.cluster()));
    }

    /**
     * Puts a marker for each site with a location on the map through the clusterer, and shows
     * the selected site's marker as selected.
     *
     * @param map the map
     * @param callback told when a site's marker is tapped
     * @param model the map's state
     * @param cameraIdleListener told when the camera has stopped moving
     */
    public void setUpMap(final GoogleMap map, final ClusterManager.OnClusterItemClickListener<SiteCluster> callback,
            final MapState model, final GoogleMap.OnCameraIdleListener cameraIdleListener) {
        siteClusterer = new ClusterManager<>(activity, map);
        siteClusterer.setOnClusterItemClickListener(callback);
        map.setOnMarkerClickListener(mapEvents);
        map.setOnCameraIdleListener(cameraIdleListener);
        siteClusters.clear();
        for (final Site site : mapView.sitesMap.keySet()) {
            if (site.getLocation() != null) {
                final SiteCluster cluster = new SiteCluster(site);
                siteClusters.add(cluster);
                siteClusterer.addItem(cluster);
            }
        }
        siteClusterer.cluster();
        for (final SiteCluster cluster : siteClusters) {
            mapView.markersMap.put(cluster.site.getSiteKey(), siteClusterer.getRenderer().getMarker(cluster));
        }
        final SiteCluster selected = findClusterForSite(model.getSelectedSiteId());
        if (selected != null) {
            siteClusterer.getRenderer().getMarker(selected).setIcon(MarkerIcons.selectedIcon());
        }
    }

    /**
     * Selects a site whose marker was tapped: its marker shows it, the map's state keeps it and
     * the panel shows its name.
     *
     * @param item the site's item
     * @return false, so the marker's info window opens
     */
    public boolean selectSite(final SiteCluster item) {
        final SiteCluster previous = findClusterForSite(getApp().mapState.getSelectedSiteId());
        if (previous != null) {
            siteClusterer.getRenderer().getMarker(previous).setIcon(MarkerIcons.unselectedIcon());
        }
        siteClusterer.getRenderer().getMarker(item).setIcon(MarkerIcons.selectedIcon());
        getApp().mapState.setSelectedSiteId(item.site.getSiteKey());
        ((TextView) panelView).setText(item.site.getName());
        panelView.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * @param siteId a site's key
     * @return the site's item on the map, null when it has none
     */
    public SiteCluster findClusterForSite(final String siteId) {
        for (final SiteCluster cluster : siteClusters) {
            if (cluster.site.getSiteKey().equals(siteId)) {
                return cluster;
            }
        }
        return null;
    }

    /**
     * @return true while the panel shows a selected site
     */
    public boolean isPanelOpen() {
        return panelView != null && panelView.getVisibility() == View.VISIBLE;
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
