// Stands in for Google Play services Maps (its renderer cannot run here): the model type Marker.
package com.google.android.gms.maps.model;

/**
 * A marker on the map. The map stand-in shows it as a view that a tap opens the info window of.
 */
public final class Marker {

    private final String id;
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker();

    /**
     * @param id the marker's id, unique on its map
     * @param options where the marker stands and its title
     */
    public Marker(final String id, final MarkerOptions options) {
        this.id = id;
        this.position = options.position;
        this.title = options.title;
    }

    /** @return the marker's id */
    public String getId() {
        return id;
    }

    /** @return where the marker stands */
    public LatLng getPosition() {
        return position;
    }

    /** @return the marker's title */
    public String getTitle() {
        return title;
    }

    /** @param value the marker's image */
    public void setIcon(final BitmapDescriptor value) {
        icon = value;
    }
}
