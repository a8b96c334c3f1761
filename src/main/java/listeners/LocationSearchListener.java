/*
 * Starts a new search on the application whenever a non-null location arrives, first logging the
 * coordinates and the previous search location.
 */
package listeners;

import android.location.Location;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;

import location.LocationProvider;

import java.util.Objects;

import timber.log.Timber;

/**
 * Listener for the user location
 */
public final class LocationSearchListener implements LocationProvider.LocationCallback {

    // =============================================================================================
    // === Fields
    // =============================================================================================
    public final WhiteLabelApplication app;

    // =============================================================================================
    // === Constructors
    // =============================================================================================
    public LocationSearchListener(WhiteLabelApplication app) {
        // The app must be non-null, because onLocationChanged enforces this on every call.
        this.app = app;
    }

    // =============================================================================================
    // === Methods
    // =============================================================================================
    @Override
    public final void onLocationChanged(Location loc) {
        // This check runs before the location check, so a null app throws even when the location
        // is null.
        Objects.requireNonNull(app);
        if (loc != null) {
            Timber.d("Got location: (" + loc.getLatitude() + "," + loc.getLongitude() + ")");
            Timber.d("Executing search as location was updated, last used: " + app.lastSearchLocation + " new: " + loc);
            // Every non-null update triggers a search; nothing compares distance or time against
            // the last search location.
            app.searchAt(loc);
        } else {
            Timber.d("Ignoring null location");
        }
    }
}
