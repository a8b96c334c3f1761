/*
 * Turns a LocationListener into a (Location?) -> Unit: a non-null location goes to
 * onLocationChanged, and null calls onProviderDisabled instead.
 */
package location

import android.location.Location
import android.location.LocationListener

internal class LocationListenerAdapter(private val listener: LocationListener) :
    (Location?) -> Unit {

    override fun invoke(location: Location?) {
        location
            ?.let {
                listener.onLocationChanged(it)
            }
            ?: listener.onProviderDisabled("")
    }

}
