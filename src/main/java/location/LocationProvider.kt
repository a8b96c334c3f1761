package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.vallera.podifi.android.client.whitelabel.lib.ContentCache
import com.vallera.podifi.android.client.whitelabel.lib.utils.BeaconDwellStore
import com.vallera.podifi.android.client.whitelabel.lib.utils.PermissionUtils
import com.google.android.gms.tasks.CancellationTokenSource
import timber.log.Timber
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Holds the last known location and notifies weakly held callbacks. Mutating methods lock this
 * instance, and LocationUpdateHandler locks the same monitor.
 */
class LocationProvider(
    context: Context,
    val cache: ContentCache,
    val preferences: BeaconDwellStore,
    val requireFresh: Boolean,
    val permissionUtils: PermissionUtils,
) {

    @JvmField
    var lastLocation: Location? = null

    /**
     * Only the source of the latest request is kept; each request replaces it.
     */
    var cancellationSource: CancellationTokenSource? = null


    /**
     * When true, the location client is queried even if requireFresh is false.
     */
    var allowStale = false

    /**
     * The client is created on first use.
     */
    val locationClientProvider: LocationClientProvider = DefaultLocationClientProvider(context)

    /**
     * This is a list of weak references to LocationCallback objects.
     */
    val callbacks: CopyOnWriteArrayList<WeakReference<LocationCallback>> = CopyOnWriteArrayList()

    /**
     * Adds a listener for listening to location updates.
     *
     * @param callback The callback object for notification that the location has changed.
     */
    @Synchronized
    fun addCallback(callback: LocationCallback) {
        // Duplicates are found with equals on live referents; cleared references are skipped but
        // stay in the list.
        var containsReference = false
        val iterator = callbacks.iterator()

        // Search for the LocationListener callback in the set.
        while (iterator.hasNext()) {
            val weakReference = iterator.next()
            if (weakReference.get() != null) {
                // A referent cleared between the two get() calls gives null, which never equals
                // the non-null callback.
                val callbackContents = weakReference.get()
                if (callbackContents == callback) {
                    containsReference = true
                    break
                }
            }
        }
        // If we didn't find the LocationListener in the set, add it to the set.
        if (!containsReference) {
            callbacks.add(WeakReference(callback))
        }
    }

    /**
     * Removes a listener for listening to location updates.
     *
     * @param callback The callback object for notification that the location has changed.
     */
    @Synchronized
    fun removeCallback(callback: LocationCallback) {
        var foundReference: WeakReference<LocationCallback>? = null
        val iterator = callbacks.iterator()

        // Search for the callback to remove.
        while (iterator.hasNext()) {
            val weakReference = iterator.next()
            if (weakReference.get() != null) {
                val callbackContents = weakReference.get()
                if (callbackContents == callback) {
                    foundReference = weakReference
                    break
                }
            }
        }
        // If the set has the callback, remove it.
        if (foundReference != null) {
            // Removes the exact WeakReference found, since WeakReference compares by identity.
            callbacks.remove(foundReference)
        }
    }

    /**
     * Gets the location currently stored in the provider.
     *
     * @return The current location or possibly null.
     */
    @SuppressLint("MissingPermission")
    @Synchronized
    fun getLastLocation(): Location? {
        // The client is queried only with permission and when a fresh or stale query is allowed;
        // otherwise only stored values are used.
        if (permissionUtils.hasLocationPermission() && (allowStale || requireFresh)) {
            try {
                val lastLocationTask = locationClientProvider.getLocationClient().lastLocation
                // The listener stores the location and notifies callbacks when the task completes,
                // which may be after this method returns.
                lastLocationTask.addOnSuccessListener { location -> LocationUpdateHandler(this).invoke(location) }
                // On the main thread there is no wait, so whatever is already stored is returned.
                if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    // Waits up to one second; after a timeout the stored fallback is returned and
                    // the listener may still run later.
                    Tasks.await(lastLocationTask, 1, TimeUnit.SECONDS)
                }
            } catch (e: TimeoutException) {
                Timber.e(e, "Timed out waiting for last location")
            } catch (e: Exception) {
                Timber.e(e, "General exception when waiting for last location")
            }
        }

        // Fall back to the stored location, then to the configuration's location.
        var location = lastLocation
        if (location == null) {
            location = preferences.getStoredLocation()

            // If we couldn't find it in the preferences, then try to get it from the ContentCache
            if (location == null) {
                // Null when no configuration is cached.
                location = if (cache.hasConfiguration()) {
                    cache.configurationOrDefault.defaultLocation
                } else {
                    null
                }
            }
        }
        return location
    }

    /**
     * Requests the current location from the provider and passes it to completion.
     *
     * @param completion Receives the location or possibly null.
     */
    @SuppressLint("MissingPermission")
    @Synchronized
    fun requestLocationUpdates(completion: (Location?) -> Unit) {
        try {
            if (permissionUtils.hasLocationPermission() && (allowStale || requireFresh)) {
                val tokenSource: CancellationTokenSource = CancellationTokenSource()
                val locationResult = locationClientProvider.getLocationClient()
                    .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, tokenSource.token)
                cancellationSource = tokenSource
                locationResult.addOnSuccessListener(LocationCompletionListener(completion))
            } else {
                // With nothing stored, completion receives null.
                val lastLocation = getLastLocation();
                completion(lastLocation)
            }
        } catch (ex: Exception) {
            Timber.e("Exception when requesting location updates")
            // If completion itself throws, it is called a second time with null.
            completion(null)
        }
    }

    /**
     * Sets the location currently held in the provider and stores it in the preferences.
     *
     * @param location The current location.
     */
    @Synchronized
    fun setLocation(location: Location?) {
        // Passing null clears lastLocation but leaves the stored coordinates in preferences.
        lastLocation = location
        if (location != null) {
            val editor = preferences.sharedPreferences.edit()
            // Stored as Float, about seven significant digits, so -122.4194155 keeps about five
            // decimals.
            editor.putFloat(BeaconDwellStore.LATITUDE_KEY, location.latitude.toFloat())
            editor.putFloat(BeaconDwellStore.LONGITUDE_KEY, location.longitude.toFloat())
            // apply writes in the background, so this call does not wait on disk.
            editor.apply()
        }
    }

    /**
     * This interface is used for notifying objects when the location has changed.
     */
    interface LocationCallback {
        /**
         * Callback for notifying when the location has changed.
         */
        fun onLocationChanged(location: Location?)
    }

    interface LocationClientProvider {
        fun getLocationClient(): FusedLocationProviderClient
    }

    class DefaultLocationClientProvider(private val context: Context) : LocationClientProvider {
        private val clientLazy = lazy {
            LocationServices.getFusedLocationProviderClient(context)
        }

        override fun getLocationClient(): FusedLocationProviderClient {
            return clientLazy.value
        }

    }
}
