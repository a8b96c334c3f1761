/*
 * Applies a location result to its LocationProvider under the provider's lock: it stores the
 * location with setLocation, then notifies every callback whose weak reference is still set; null
 * results are ignored.
 */
package location

import android.location.Location
import com.vallera.podifi.android.client.whitelabel.lib.utils.LocationFormatter
import timber.log.Timber

internal class LocationUpdateHandler(
    private val owner: LocationProvider,
) : (Location?) -> Unit {

    override fun invoke(location: Location?) {
        location?.let { loc ->
            synchronized(owner) {
                // Let's store the last location.
                Timber.d("Sending location update for location :%s", LocationFormatter.format(loc))
                // Stored before the callbacks run, so a callback reading lastLocation already sees
                // the new value.
                owner.setLocation(loc)
                // Notify all callbacks about the change in location.
                owner.callbacks
                    .mapNotNull { it.get() }
                    .forEach {
                        it.onLocationChanged(loc)
                    }
            }

        }
    }
}
