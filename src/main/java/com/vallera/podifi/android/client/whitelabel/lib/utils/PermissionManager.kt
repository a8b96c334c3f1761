package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * The app's runtime permissions: checks, and requests whose answer goes to a completion.
 */
class PermissionManager(context: Context) : PermissionUtils(context) {

    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun isLocationPermissionGranted(): Boolean = hasLocationPermission()

    /**
     * Below Android 10 location access includes the background.
     */
    fun hasBackgroundLocationPermission(): Boolean =
        !AppVersionUtils.isAndroid10OrHigher() || hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    /**
     * Below Android 12 scanning needs no runtime permission.
     */
    fun hasBluetoothScanPermission(): Boolean =
        AppVersionUtils.sdkInt < Build.VERSION_CODES.S || hasPermission(Manifest.permission.BLUETOOTH_SCAN)

    /**
     * Asks for fine and coarse location; the completion gets true when either is granted.
     */
    fun requestLocationPermission(activity: ComponentActivity, completion: (Boolean) -> Unit) {
        request(activity, ActivityResultContracts.RequestMultiplePermissions(),
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            completion(it.containsValue(true))
        }
    }

    fun requestPostNotificationsPermission(activity: ComponentActivity, completion: (Boolean) -> Unit) {
        request(activity, ActivityResultContracts.RequestPermission(), Manifest.permission.POST_NOTIFICATIONS, completion)
    }

    fun requestBluetoothScanPermission(activity: ComponentActivity, completion: (Boolean) -> Unit) {
        request(activity, ActivityResultContracts.RequestPermission(), Manifest.permission.BLUETOOTH_SCAN, completion)
    }

    /**
     * Asks for writing to shared storage, which sharing a file needs before Android 10.
     */
    fun requestPermission(activity: ComponentActivity, callback: PermissionCallback) {
        request(activity, ActivityResultContracts.RequestPermission(), Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            if (it) callback.onPermissionGranted() else callback.onPermissionDenied()
        }
    }

    /**
     * Registers a one-time launcher on the activity's registry, launches it and hands the answer on.
     */
    private fun <I, O> request(activity: ComponentActivity, contract: ActivityResultContract<I, O>, input: I, completion: (O) -> Unit) {
        var launcher: ActivityResultLauncher<I>? = null
        launcher = activity.activityResultRegistry.register("permission-$input", contract) {
            launcher?.unregister()
            completion(it)
        }
        launcher.launch(input)
    }
}
