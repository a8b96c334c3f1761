// Stands in for Google Play services Maps (its renderer cannot run here): MapView, a plain frame
// that holds the views of its map's markers.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view showing a map.
 */
public class MapView extends FrameLayout {

    private GoogleMap map;

    /**
     * @param context the context
     * @param attrs the layout attributes
     */
    public MapView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the map.
     *
     * @param savedInstanceState the saved state, unused here
     */
    public void onCreate(final Bundle savedInstanceState) {
        map = new GoogleMap(this);
    }

    /**
     * @param callback told on the main thread once the map is ready, after onCreate
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }
}
