/*
 * Logs each snackbar's text when it shows and when it is dismissed, and clears the shared
 * SnackbarTracker's showing flag on dismissal.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import timber.log.Timber

class SnackbarLogger(private val tracker: SnackbarTracker) : BaseTransientBottomBar.BaseCallback<Snackbar>() {

    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        tracker.showing = false
        // The snackbar passed in must be non-null, or this throws.
        Timber.d("Snack dismissed: %s",
            tracker.getSnackbarText(
                transientBottomBar!!
            ))
    }

    override fun onShown(transientBottomBar: Snackbar?) {
        Timber.d("Snack showing: %s",
            tracker.getSnackbarText(
                transientBottomBar!!
            ))
    }
}
