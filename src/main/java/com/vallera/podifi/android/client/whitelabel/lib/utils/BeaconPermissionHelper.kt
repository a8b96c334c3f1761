/*
 * Drives a chain of permission and settings prompts for location, notifications, beacon scanning
 * and background location. notificationCheckCallback starts the chain. The post-notifications
 * result goes to notificationGrantedCallback, which asks for Bluetooth scan permission. That
 * result goes to bluetoothScanCallback, which may start a scan on the beacon service and then
 * checks background location, ending in locationSettingsCallback. At each step a rationale dialog
 * is shown through the navigator only when the system says one should be shown, and snackbars on
 * the activity's root view can open system settings.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Message
import androidx.core.app.ActivityCompat
import app.listing.MainScreenView
import screens.ChoiceDialogOptions
import com.google.android.material.snackbar.Snackbar
import com.imocarwash.spain.R
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication
import com.vallera.podifi.android.client.whitelabel.lib.bluetooth.BeaconScanningService
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.BaseActivity
import location.LocationUpdateHandler
import timber.log.Timber

/**
 * The application gives access to permissions, settings, stored preferences and the beacon
 * service; the activity hosts snackbars and permission requests; the navigator shows the rationale
 * dialogs.
 */
class BeaconPermissionHelper(val application: WhiteLabelApplication, val activity: BaseActivity, val navigator: MainScreenView) {
    companion object {
        private val logger = Timber.Forest
    }

    /**
     * The rationale dialog's answer as its listener: true for its action, false when it is closed.
     */
    private fun answer(completion: (Boolean) -> Unit) = object : DialogClickListener {
        override fun onPositiveClick() = completion(true)
        override fun onNegativeClick() = completion(false)
    }

    /*
     * Returns whether location services are turned on for the phone.
     */
    val locationEnabledCheck: () -> Boolean = {
        var enabled = false
        try {
            // Any mode other than off counts as enabled; if the setting is missing, the platform
            // throws SettingNotFoundException, which is logged and leaves the result false.
            val locationMode = android.provider.Settings.Secure.getInt(application.contentResolver, android.provider.Settings.Secure.LOCATION_MODE)
            if (locationMode != android.provider.Settings.Secure.LOCATION_MODE_OFF) {
                enabled = true
            }
        } catch (e: android.provider.Settings.SettingNotFoundException) {
            logger.w(e, "Could not find setting in isLocationEnabled")
        }
        enabled
    }

    /**
     * If location is not enabled prompts the user to enable location.
     * @return true if the user was prompted to enable location, false otherwise
     */
    fun promptLocationIfDisabled(): Boolean {
        // When location is off, a long snackbar offers an action that opens the location source
        // settings; true only means the snackbar was shown, not that the user acted on it.
        if (!locationEnabledCheck()) {
            val view = activity.findRootView()

            ThreadUtils.showSnackbar(StringUtils.getString(application, R.string.EE_LOCATION_SETTINGS_DENIED_REMINDER_MESSAGE),
                view,
                Snackbar.LENGTH_LONG,
                StringUtils.getString(application, R.string.EE_LOCATION_SETTINGS_REMINDER_ACTION)) {
                activity.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            return true
        }
        return false
    }

    /**
     * Gets the result of requestBackgroundLocation, where true means its rationale dialog was just
     * shown. Only when nothing was shown does it look further: first whether location is off, and
     * only if location is on, whether Bluetooth is off.
     */
    val locationSettingsCallback: (Boolean) -> Unit = { granted ->
        if (!granted) {
            if (!promptLocationIfDisabled()) {
                // The as? cast gives null when the service is not a BluetoothManager; in that
                // case, or with a null adapter, no prompt is shown.
                val bluetoothManager = application.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
                if (bluetoothManager != null) {
                    val bluetoothAdapter = bluetoothManager.adapter
                    if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled) {
                        val view = activity.findRootView()
                        ThreadUtils.showSnackbar(StringUtils.getString(application, R.string.EE_BLUETOOTH_SETTINGS_DENIED_REMINDER_MESSAGE),
                            view,
                            Snackbar.LENGTH_LONG,
                            StringUtils.getString(application, R.string.EE_LOCATION_SETTINGS_REMINDER_ACTION)) {
                            activity.startActivity(Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS))
                        }
                    }
                }
            }
        }
    }

    /**
     * Start of the chain. The lambdas here use properties declared further down, which works
     * because a lambda body reads them only when it runs, after construction has finished.
     */
    val notificationCheckCallback: (Boolean) -> Unit = { it ->
        if (it) {
            // A true argument starts location updates before the notification step; false skips
            // only that part.
            application.locationProvider.requestLocationUpdates(LocationUpdateHandler(application.locationProvider))
        }

        if (AppVersionUtils.isAndroid13OrHigher()) {
            if (AppVersionUtils.isAndroid13OrHigher() &&
                !application.permissionManager.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity.getContext() as Activity, Manifest.permission.POST_NOTIFICATIONS)) {
                    val rationale = String.format(StringUtils.getString(application, R.string.EE_POST_NOTIFICATIONS_PERMISSIONS_RATIONALE))

                    // If the rationale text is empty, the dialog is skipped and the permission is
                    // requested straight away.
                    if (rationale.isEmpty()) {
                        application.permissionManager.requestPostNotificationsPermission(activity, notificationGrantedCallback)
                    } else {
                        navigator.showSingleChoiceDialog(
                            answer {
                                // Accepting requests the permission; dismissing goes on as
                                // refused, so the chain still reaches the Bluetooth step.
                                if (it) application.permissionManager.requestPostNotificationsPermission(activity, notificationGrantedCallback) else notificationGrantedCallback(false)
                            },
                            StringUtils.getString(application, R.string.EE_POST_NOTIFICATIONS_PERMISSIONS_TITLE),
                            rationale,
                            StringUtils.getString(application, R.string.EE_POST_NOTIFICATIONS_PERMISSIONS_ACTION),
                            true,
                            true,
                            ChoiceDialogOptions.Option.POST_NOTIFICATIONS_RATIONALE)
                    }
                } else {
                    application.permissionManager.requestPostNotificationsPermission(activity, notificationGrantedCallback)
                }
            } else {
                notificationGrantedCallback(true)
            }
        } else {
            // Before Android 13 there is no runtime notification permission, so the chain goes on
            // as granted.
            notificationGrantedCallback(true)
        }
    }

    /**
     * Runs whatever the result, so the Bluetooth scan step follows even after a refusal.
     */
    val notificationGrantedCallback: (Boolean) -> Unit = {
        logger.d("Post notifications granted: %s", it)

        application.onNotificationPermissionHandled()
        requestBluetoothScan(bluetoothScanCallback)
    }

    /**
     * Gets false also when no beacon id is configured, and moves on to the background location
     * check in every case.
     */
    val bluetoothScanCallback: (Boolean) -> Unit = {
        if (it) {
            val beaconService = application.beaconScanningService
            if (beaconService != null) {
                // Clearing any queued START_SCAN before posting keeps repeated grants from
                // stacking scan starts; with no beacon service, nothing is started but the chain
                // continues.
                beaconService.scanHandler.removeMessages(BeaconScanningService.START_SCAN)
                val handler = beaconService.scanHandler
                handler.sendMessage(Message.obtain(handler, BeaconScanningService.START_SCAN))
            }
        }
        requestBackgroundLocation(locationSettingsCallback)
    }

    /**
     * If Background Location is not enabled prompts the user to enable ALWAYS in app details settings.
     * The completion receives true if the user was prompted to enable background location, false otherwise.
     */
    fun requestBackgroundLocation(completion: (Boolean) -> Unit) {
        // The completion runs before this method returns, so true only reports that the rationale
        // dialog was put up in this call, not how the user answered it.
        var valid = false
        // Acts only on Android 11 or later, with the background_location resource flag on, at
        // least one geofence and no background location permission yet.
        if (AppVersionUtils.isAndroid11OrHigher() && application.resources.getBoolean(R.bool.background_location)) {
            if (application.settingsRepository.currentSettings().geofenceCount() > 0 && !application.permissionManager.hasBackgroundLocationPermission()) {
                if (AppVersionUtils.isAndroid10OrHigher() &&
                    ActivityCompat.shouldShowRequestPermissionRationale(activity.getContext() as Activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    // A stored flag limits this dialog to one showing; the flag is set right after
                    // the dialog is requested, whatever the user answers.
                    if (!application.beaconDwellStore.sharedPreferences.getBoolean(BeaconDwellStore.KEY_BACKGROUND_LOCATION_RATIONALE_SHOWN, false)) {
                        // show permission rationale dialog
                        var manageText = ""
                        val title = StringUtils.getString(application, R.string.EE_BACKGROUND_LOCATION_SETTINGS_DENIED_REMINDER_TITLE)

                        if (AppVersionUtils.isAndroid11OrHigher()) {
                            // The system's label for the background location option fills the
                            // message's format argument.
                            manageText = application.packageManager.backgroundPermissionOptionLabel.toString()
                        }

                        val message = String.format(StringUtils.getString(application, R.string.EE_BACKGROUND_LOCATION_SETTINGS_DENIED_REMINDER_MESSAGE), manageText)
                        val positiveText = StringUtils.getString(application, R.string.EE_BACKGROUND_LOCATION_SETTINGS_REMINDER_ACTION)
                        navigator.showSingleChoiceDialog(
                            answer {
                                // Both answers do the same thing: if location services are off,
                                // the user is pointed to location settings.
                                promptLocationIfDisabled()
                            },
                            title,
                            message,
                            positiveText,
                            true,
                            true,
                            ChoiceDialogOptions.Option.BACKGROUND_LOCATION_RATIONALE)

                        application.beaconDwellStore.sharedPreferences.edit().putBoolean(BeaconDwellStore.KEY_BACKGROUND_LOCATION_RATIONALE_SHOWN, true).apply()
                        valid = true
                    }
                }
            }
        }
        completion(valid)
    }

    /**
     * Reports false when no beacon id is set and true when the permission is already held;
     * otherwise the permission manager passes the request result to completion, with a rationale
     * dialog first when the system asks for one.
     */
    fun requestBluetoothScan(completion: (Boolean) -> Unit) {
        val beaconId = application.settingsRepository.currentSettings().beaconId()

        if (beaconId.isNullOrEmpty()) {
            completion(false)
            return
        }
        if (application.permissionManager.hasBluetoothScanPermission()) {
            completion(true)
            return
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity.getContext() as Activity, Manifest.permission.BLUETOOTH_SCAN)) {
            val title = StringUtils.getString(application, R.string.EE_BLUETOOTH_SCAN_PERMISSIONS_TITLE)
            var manageText = ""

            if (AppVersionUtils.isAndroid11OrHigher()) {
                manageText = application.packageManager.backgroundPermissionOptionLabel.toString()
            }
            val rationale = String.format(StringUtils.getString(application, R.string.EE_BLUETOOTH_SCAN_PERMISSIONS_RATIONALE), manageText)

            val positiveText = StringUtils.getString(application, R.string.EE_BLUETOOTH_SCAN_PERMISSIONS_ACTION)
            navigator.showSingleChoiceDialog(
                answer {
                    // The action asks for the permission, whose answer goes on; closing goes on as refused.
                    if (it) application.permissionManager.requestBluetoothScanPermission(activity, completion) else completion(false)
                },
                title,
                rationale,
                positiveText,
                true,
                true,
                ChoiceDialogOptions.Option.BACKGROUND_LOCATION_RATIONALE)
        } else {
            application.permissionManager.requestBluetoothScanPermission(activity, completion)
        }
    }
}
