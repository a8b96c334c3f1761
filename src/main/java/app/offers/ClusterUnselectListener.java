/*
 * Resets the map's selected site when the back stack changes while the panel is closed. It finds
 * the cluster that holds the selected site, gives that cluster's marker the unselected icon and
 * clears the selection.
 */
package app.offers;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.Marker;

import clusters.SiteCluster;
import icons.MarkerIcons;
import timber.log.Timber;

public final class ClusterUnselectListener implements FragmentManager.OnBackStackChangedListener {

    public final MainFragment fragment;

    public ClusterUnselectListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackStackChanged() {
        if (!fragment.isPanelOpen()) {
            final String siteId = fragment.getApp().mapState.getSelectedSiteId();
            if (siteId != null) {
                final SiteCluster cluster = fragment.findClusterForSite(siteId);

                if (cluster != null && fragment.siteClusterer != null) {
                    try {
                        final Marker marker = fragment.siteClusterer.getRenderer().getMarker(cluster);

                        // The selection is cleared only when a marker was found, so a cluster
                        // without a rendered marker keeps its site selected.
                        if (marker != null) {
                            marker.setIcon(MarkerIcons.unselectedIcon());
                            fragment.getApp().mapState.setSelectedSiteId(null);
                        }
                    } catch (Exception e) {
                        Timber.e(e, "Could not unselect cluster marker");
                    }
                }
            }
        }
    }
}
