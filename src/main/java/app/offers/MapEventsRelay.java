package app.offers;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;

import clusters.SiteCluster;

/**
 * Holds the main fragment for both listener roles and hands each event on to it.
 */
public final class MapEventsRelay implements ClusterManager.OnClusterItemClickListener<SiteCluster>, GoogleMap.OnMarkerClickListener {
    public final MainFragment fragment;

    public MapEventsRelay(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    /**
     * @param item the site whose marker was tapped
     * @return what the fragment's selection returns
     */
    @Override
    public boolean onClusterItemClick(final SiteCluster item) {
        return fragment.selectSite(item);
    }

    /**
     * @param marker the marker tapped
     * @return what the fragment's clusterer returns
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        return fragment.siteClusterer.onMarkerClick(marker);
    }
}
