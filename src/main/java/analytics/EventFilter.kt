package analytics

import analytics.e_2
import k5.e0_2
import ph.a0
import v4.d0_2

object EventFilter {
    /**
     * Names of the purchase, trial and subscription events.
     */
    @JvmField
    val PURCHASE_EVENT_NAMES: Set<String> = a0.d1(
        "fb_mobile_purchase",
        "StartTrial",
        "Subscribe",
    )

    /**
     * Checks if the app is using auto logging for app events.
     *
     * @return true if auto-logging is enabled, false otherwise.
     */
    @JvmStatic
    fun isAutoLoggingEnabled(): Boolean {
        // Either check returning true disables auto-logging before the cached flag is read.
        if (d0_2.h(d0_2.a()) || e0_2.B()) {
            return false
        }
        // The availability is resolved once and then cached.
        if (e_2.a == null) {
            // Once set, the flag is never null again, so the lookup runs only once, even when it
            // gives false.
            e_2.a = e_2.a(d0_2.a()) != null
        }
        val autoLogAppEventsEnabled: Boolean? = e_2.a
        return autoLogAppEventsEnabled != null && autoLogAppEventsEnabled
    }
}
