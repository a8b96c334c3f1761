package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.app.Activity

class ProviderInstallCallback(val activity: Activity): n8.a_2.a_3 {
    /**
     * When availability.e accepts the code, availability.f is shown with request code 262.
     * Otherwise the failure is only logged.
     */
    override fun a(errorCode: Int) {
        val availability = y6.e_2.d
        if (availability.e(errorCode)) {
            availability.f(activity, errorCode, 262, ProviderInstallCancelListener(this))
        } else {
            timber.log.Timber.d("Provider installer is not available or installation has failed")
        }
    }

    override fun b() {
        timber.log.Timber.d("Provider is installed")
    }

    /**
     * Checks require a non-null activity and a call on the UI thread before the task starts.
     */
    public fun installProvider() {
        // installs the security provider in the background and reports back to this listener
        d7.q.j(activity, "Context must not be null")
        d7.q.e("Must be called on the UI thread")
        n8.b_2(activity, this).execute()
    }
}
