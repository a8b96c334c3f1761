package analytics

import com.facebook.FacebookSdk
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.Utility

object EventFilter {
    /**
     * Names of the purchase, trial and subscription events.
     */
    @JvmField
    val PURCHASE_EVENT_NAMES: Set<String> = setOf(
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
        if (FacebookSdk.getLimitEventAndDataUsage(FacebookSdk.getApplicationContext()) || Utility.isDataProcessingRestricted) {
            return false
        }
        // The availability is resolved once and then cached, even when it gives false.
        return RemoteServiceWrapper.isServiceAvailable()
    }
}
