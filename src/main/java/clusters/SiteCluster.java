package clusters;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.vallera.podifi.android.sdk.model.Site;

/**
 * A site as an item of the map's clustering.
 */
public final class SiteCluster implements ClusterItem {

    public final Site site;

    /**
     * @param site the site, which has a location
     */
    public SiteCluster(final Site site) {
        this.site = site;
    }

    /**
     * @return the site's location
     */
    @Override
    public LatLng getPosition() {
        final Location location = site.getLocation();
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * @return the site's name
     */
    @Override
    public String getTitle() {
        return site.getName();
    }
}
