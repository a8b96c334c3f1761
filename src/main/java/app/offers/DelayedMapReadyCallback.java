package app.offers;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Runs the fragment's map setup when the map is ready. If the activity is still missing, it
 * retries once after one second.
 */
public final class DelayedMapReadyCallback implements OnMapReadyCallback {
    public final MainFragment fragment;
    public final sc.c_2.f callback;
    public final te.b0_2 dataModel;
    public final g8.a_2.c_2 readyListener;

    public DelayedMapReadyCallback(MainFragment mainFragment, sc.c_2.f callback, te.b0_2 dataModel, g8.a_2.c_2 readyListener) {
        this.fragment = mainFragment;
        this.callback = callback;
        this.dataModel = dataModel;
        this.readyListener = readyListener;
    }

    @Override // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap map) {
        MainFragment mainFragment = this.fragment;
        sc.c_2.f callback = this.callback;
        te.b0_2 dataModel = this.dataModel;
        g8.a_2.c_2 readyListener = this.readyListener;
        // The map is stored before the activity check, so the fragment keeps it even when setup is
        // deferred.
        mainFragment.map = map;
        if (mainFragment.activity != null) {
            mainFragment.setUpMap(map, callback, dataModel, readyListener);
        } else {
            // The host activity is not attached yet; retry the map setup a second later.
            new Handler(Looper.getMainLooper()).postDelayed(new MapSetupRunnable(mainFragment, map, callback, dataModel, readyListener), 1000L);
        }
    }
}
