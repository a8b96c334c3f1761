package icons;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * The images of the site map's markers.
 */
public final class MarkerIcons {

    private MarkerIcons() {
    }

    /**
     * @return the image of a marker whose site is not selected
     */
    public static BitmapDescriptor unselectedIcon() {
        return BitmapDescriptorFactory.defaultMarker();
    }

    /**
     * @return the image of the selected site's marker
     */
    public static BitmapDescriptor selectedIcon() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE);
    }
}
