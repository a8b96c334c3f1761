package analytics

import android.os.Bundle
import analytics.e_2
import k5.p_2
import org.json.JSONArray
import w4.d_2

object EventBundleBuilder {
    /**
     * Prepares a bundle with the events data.
     *
     * @param reason the event type
     * @param appId the app ID that the events belong to
     * @param events the list of events
     * @return the prepared bundle or null if there are no valid events
     */
    @JvmStatic
    fun buildBundle(
        reason: e_2.a_2, appId: String?,
        events: List<d_2>,
    ): Bundle? {
        val postParameters = Bundle()
        postParameters.putString("event", reason.d)
        postParameters.putString("app_id", appId)
        if (e_2.a_2.CUSTOM_APP_EVENTS == reason) {
            val jsonArray = JSONArray()
            var includeImplicitEvents = false
            // A copy is passed to b5.a_2.a, so the caller's list is never the one handed on.
            val eventsList: MutableList<d_2> = ArrayList(events)
            b5.a_2.a(eventsList)
            val orgConfig = p_2.f(appId, false)
            // Without an org config, implicit events stay excluded.
            if (orgConfig != null) {
                includeImplicitEvents = orgConfig.a
            }
            for (event in eventsList) {
                // Events failing this check are dropped without any log.
                if (event.a()) {
                    // Implicit events are only sent when the app settings include them.
                    if (event.e && (!event.e || !includeImplicitEvents)) {
                        continue
                    }
                    jsonArray.put(event.d)
                } else {
                    // If checksum match fails, skip the event and move on
                }
            }

            // If all the events were filtered out, no bundle is returned
            if (jsonArray.length() == 0) {
                // An empty events list also ends here.
                return null
            }
            postParameters.putString("custom_events", jsonArray.toString())
        }
        // For any other reason the bundle holds only event and app_id.
        return postParameters
    }
}
