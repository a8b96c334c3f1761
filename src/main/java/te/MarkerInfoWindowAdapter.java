package te;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.imocarwash.spain.R;

/**
 * Shows a marker's title in the map's info window frame.
 */
public final class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    public final LayoutInflater inflater;

    /**
     * @param inflater inflates the window contents
     */
    public MarkerInfoWindowAdapter(final LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * @param marker the marker
     * @return null, so the map draws its own frame around the contents
     */
    @Override
    public View getInfoWindow(final Marker marker) {
        return null;
    }

    /**
     * @param marker the marker
     * @return the marker's title
     */
    @Override
    public View getInfoContents(final Marker marker) {
        final View contents = inflater.inflate(R.layout.map_info_window, null);
        ((TextView) contents.findViewById(R.id.map_info_window_title)).setText(marker.getTitle());
        return contents;
    }
}
