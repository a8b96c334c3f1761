package app.offers;

import com.google.android.gms.maps.GoogleMap;

/**
 * Deferred map setup, posted when the fragment's activity was not yet attached. It runs setUpMap
 * once with the captured arguments and does not check the activity again.
 */
public final class MapSetupRunnable implements Runnable {
    public final MainFragment fragment;
    public final GoogleMap map;
    public final sc.c_2.f callback;
    public final te.b0_2 model;
    public final g8.a_2.c_2 readyListener;

    public MapSetupRunnable(MainFragment mainFragment, GoogleMap map, sc.c_2.f callback, te.b0_2 model, g8.a_2.c_2 readyListener) {
        this.fragment = mainFragment;
        this.map = map;
        this.callback = callback;
        this.model = model;
        this.readyListener = readyListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainFragment mainFragment = this.fragment;
        GoogleMap map = this.map;
        sc.c_2.f callback = this.callback;
        te.b0_2 model = this.model;
        g8.a_2.c_2 readyListener = this.readyListener;
        mainFragment.setUpMap(map, callback, model, readyListener);
    }
}
