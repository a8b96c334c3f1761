/*
 * Keeps state shared by snackbar code: a showing flag that SnackbarLogger clears on dismissal, a
 * single-thread scheduled executor, and a reader for a snackbar's text.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.imocarwash.spain.R
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class SnackbarTracker {
    var showing: Boolean = false
    var executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    fun getSnackbarText(transientBottomBar: Snackbar): String? =
        transientBottomBar
            .view
            .findViewById<TextView>(R.id.snackbar_text)
            ?.text
            ?.toString()
}
