/*
 * Turns a nullable Bundle into a usable one, giving a new empty Bundle for null.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.os.Bundle

object BundleUtils {
    @JvmStatic
    fun orEmpty(bundle: Bundle?) = bundle ?: Bundle()
}
