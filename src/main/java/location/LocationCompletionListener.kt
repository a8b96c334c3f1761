package location

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Passes the location of a successful current-location request on to the completion; the
 * location may be null when none could be had.
 */
internal class LocationCompletionListener(
    private val completion: (Location?) -> Unit,
) : OnSuccessListener<Location?> {

    override fun onSuccess(location: Location?) {
        completion(location)
    }
}
