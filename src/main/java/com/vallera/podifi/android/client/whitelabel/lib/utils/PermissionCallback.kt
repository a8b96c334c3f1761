package com.vallera.podifi.android.client.whitelabel.lib.utils

/**
 * Told how a permission request of PermissionManager ended.
 */
interface PermissionCallback {
    fun onPermissionGranted()

    fun onPermissionDenied()

    fun onPermissionError()
}
