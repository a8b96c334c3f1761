package fe;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;

import androidx.annotation.NonNull;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.geofence.GeoFenceReceiverService;

import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

/**
 * Receives the location fix asked for when the refresh fence is left: refreshes the sites and
 * releases the receiver's latch.
 */
public final class LocationHandler implements LocationListener {

    public final GeoFenceReceiverService receiver;
    public final Context context;
    public final CountDownLatch latch;

    /**
     * @param receiver the receiver waiting for the fix
     * @param context the receiver's context
     * @param latch counted down once the fix is handled
     */
    public LocationHandler(final GeoFenceReceiverService receiver, final Context context, final CountDownLatch latch) {
        this.receiver = receiver;
        this.context = context;
        this.latch = latch;
    }

    /**
     * Keeps the new location, searches the content again there and registers the geofences
     * around it.
     *
     * @param location the location fix
     */
    @Override
    public void onLocationChanged(@NonNull final Location location) {
        Timber.i("Refreshing sites at %s", location);
        final WhiteLabelApplication app = (WhiteLabelApplication) context.getApplicationContext();
        app.locationProvider.setLocation(location);
        app.searchAt(location);
        app.registerGeofences(location);
        latch.countDown();
    }

    /**
     * No fix came: nothing is refreshed.
     *
     * @param provider the provider's name
     */
    @Override
    public void onProviderDisabled(@NonNull final String provider) {
        Timber.i("No location to refresh the sites at");
        latch.countDown();
    }
}
