/*
 * Holds one cached WebView under its key, with a mutable last-used time.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.webkit.WebView
import java.util.Date

data class CacheEntry(var lastUsed: Date, var instance: WebView?, val key: String)
