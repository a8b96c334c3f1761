/*
 * Takes the ready GoogleMap, stores it on the main fragment and runs the fragment's map setup with
 * the click listener, map state and camera-idle listener it was built with. When the fragment has
 * no activity yet, setup is handed to a MapSetupRunnable posted on the main looper instead.
 */
package app.offers;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.maps.android.clustering.ClusterManager;

import clusters.SiteCluster;
import te.MapState;

public final class DelayedMapReadyCallback implements OnMapReadyCallback {
    public final MainFragment fragment;
    public final ClusterManager.OnClusterItemClickListener<SiteCluster> callback;
    public final MapState dataModel;
    public final GoogleMap.OnCameraIdleListener cameraIdleListener;

    public DelayedMapReadyCallback(MainFragment mainFragment, ClusterManager.OnClusterItemClickListener<SiteCluster> callback, MapState dataModel, GoogleMap.OnCameraIdleListener cameraIdleListener) {
        this.fragment = mainFragment;
        this.callback = callback;
        this.dataModel = dataModel;
        this.cameraIdleListener = cameraIdleListener;
    }

    @Override // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap map) {
        // Stored before setup so the fragment holds the map even while setup is deferred.
        fragment.map = map;
        if (fragment.activity != null) {
            fragment.setUpMap(map, callback, dataModel, cameraIdleListener);
        } else {
            // The host activity is not attached yet; retry the map setup a second later.
            new Handler(Looper.getMainLooper()).postDelayed(new MapSetupRunnable(fragment, map, callback, dataModel, cameraIdleListener), 1000L);
        }
    }
}
