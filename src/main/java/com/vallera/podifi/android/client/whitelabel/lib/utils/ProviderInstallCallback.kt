package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller

class ProviderInstallCallback(val activity: Activity): ProviderInstaller.ProviderInstallListener {
    /**
     * When the error is user-resolvable, the error dialog is shown with request code 262.
     * Otherwise the failure is only logged.
     */
    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
        val availability = GoogleApiAvailability.getInstance()
        if (availability.isUserResolvableError(errorCode)) {
            availability.showErrorDialogFragment(activity, errorCode, 262, ProviderInstallCancelListener(this))
        } else {
            timber.log.Timber.d("Provider installer is not available or installation has failed")
        }
    }

    override fun onProviderInstalled() {
        timber.log.Timber.d("Provider is installed")
    }

    /**
     * Checks require a non-null activity and a call on the UI thread before the task starts.
     */
    public fun installProvider() {
        // installs the security provider in the background and reports back to this listener
        ProviderInstaller.installIfNeededAsync(activity, this)
    }
}
