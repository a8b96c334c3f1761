/*
 * Carries the map, cluster item click listener, map state and camera-idle listener so the main
 * fragment's setUpMap can run later, as DelayedMapReadyCallback does when it posts this to the
 * main looper. Each run calls setUpMap with these stored values.
 */
package app.offers;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterManager;

import clusters.SiteCluster;
import te.MapState;

public final class MapSetupRunnable implements Runnable {
    public final MainFragment fragment;
    public final GoogleMap map;
    public final ClusterManager.OnClusterItemClickListener<SiteCluster> callback;
    public final MapState model;
    public final GoogleMap.OnCameraIdleListener cameraIdleListener;

    public MapSetupRunnable(MainFragment mainFragment, GoogleMap map, ClusterManager.OnClusterItemClickListener<SiteCluster> callback, MapState model, GoogleMap.OnCameraIdleListener cameraIdleListener) {
        this.fragment = mainFragment;
        this.map = map;
        this.callback = callback;
        this.model = model;
        this.cameraIdleListener = cameraIdleListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        fragment.setUpMap(map, callback, model, cameraIdleListener);
    }
}
