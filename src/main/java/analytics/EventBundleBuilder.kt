package analytics

import android.os.Bundle
import com.facebook.appevents.AppEvent
import com.facebook.appevents.eventdeactivation.EventDeactivationManager
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.FetchedAppSettingsManager
import org.json.JSONArray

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
        reason: RemoteServiceWrapper.EventType, appId: String,
        events: List<AppEvent>,
    ): Bundle? {
        val postParameters = Bundle()
        postParameters.putString("event", reason.toString())
        postParameters.putString("app_id", appId)
        if (RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS == reason) {
            val jsonArray = JSONArray()
            var includeImplicitEvents = false
            // A copy is passed to EventDeactivationManager.processEvents, so the caller's list is never the one handed on.
            val eventsList: MutableList<AppEvent> = ArrayList(events)
            EventDeactivationManager.processEvents(eventsList)
            val orgConfig = FetchedAppSettingsManager.queryAppSettings(appId, false)
            // Without an org config, implicit events stay excluded.
            if (orgConfig != null) {
                includeImplicitEvents = orgConfig.supportsImplicitLogging()
            }
            for (event in eventsList) {
                // Events failing this check are dropped without any log.
                if (event.isChecksumValid) {
                    // Implicit events are only sent when the app settings include them.
                    if (event.isImplicit && (!event.isImplicit || !includeImplicitEvents)) {
                        continue
                    }
                    jsonArray.put(event.jsonObject)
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
