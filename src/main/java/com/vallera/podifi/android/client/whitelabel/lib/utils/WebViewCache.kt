package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.webkit.WebView
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * WebViews keyed by string. An entry expires maxAgeSeconds after its last fetch. The map is
 * synchronized and keeps insertion order.
 */
class WebViewCache(
    val maxAgeSeconds: Long
) {
    val cache: MutableMap<String, CacheEntry> =
        Collections.synchronizedMap(LinkedHashMap<String, CacheEntry>())

    /**
     * Remove entries older than the max age and, if a keep list is given, every entry missing from it
     *
     * @param keep Entries to retain unless they are too old, or null to retain all recent entries
     */
    fun evict(keep: List<String>?) {
        val date = Date()
        // Remove entries older than the given age or not in the keep list
        cache.filter { entry ->
            val key = entry.key
            val instance = entry.value
            val delta = date.time - instance.lastUsed.time
            // With maxAgeSeconds 60, an entry last used 61 s ago is removed. A null keep list
            // removes by age only, and an empty list removes every entry.
            delta > TimeUnit.SECONDS.toMillis(maxAgeSeconds) ||
                    keep?.contains(key) == false
        }.forEach { entry -> cache.remove(entry.key) }
    }

    /**
     * Look up a cached WebView and mark it as just used
     *
     * @return The cached WebView, or null if there is none
     */
    fun fetch(key: String): WebView? {
        // Expired entries are evicted first, so an expired WebView is never returned.
        evict(null)
        // An entry whose instance is null returns null and keeps its old lastUsed.
        return cache[key]?.takeIf { it.instance != null }?.let {
            val date = Date()
            // Resetting lastUsed restarts the entry's age.
            it.lastUsed = date
            cache.put(key, it)
            it.instance
        }
    }
}
