/*
 * Decides how an incoming push is handled based on the offer event that produced it: the push is
 * passed to the SDK and an analytics event is logged. Redeemed offers and collected stamps first
 * run a wallet search. Its callback does the logging, the SDK hand-off and a haptic tick on the
 * main screen. New offers and new stamp cards skip the search and go straight to the SDK.
 * trackEvent serves both paths and turns the originator into an analytics event.
 */
package app.push

import android.view.HapticFeedbackConstants
import androidx.lifecycle.Lifecycle
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity
import com.vallera.podifi.android.client.whitelabel.lib.utils.AnalyticsTracker
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem
import com.vallera.podifi.android.sdk.model.PushMessage
import com.vallera.podifi.android.sdk.model.Search
import com.vallera.podifi.android.sdk.model.SearchResourceTypes
import timber.log.Timber

class PushHandler(
    val app: WhiteLabelApplication,
    val push: PushMessage,
    private val originator: OfferEvent
) {

    fun sendToSdk() {
        Timber.d("Passing to sdk for handling...")
        // The handler instance is passed into the callback together with the push, so the SDK's
        // handling result can reach this handler.
        app.sdk.handlePush(PushHandledCallback(this), push)
    }

    fun handle() {
        when (originator) {
            OfferEvent.OFFER_USED, OfferEvent.STAMP_COLLECTED -> {
                // The search is limited to wallet resources, and the callback runs once the result
                // arrives, so the SDK hand-off on this path waits for the search.
                app.sdk.search(
                    SearchCallback(this) { item ->
                        if (item != null) {
                            // Item is null when the search finds nothing. The event is then not
                            // logged on this path, but the push still goes to the SDK.
                            trackEvent(item)
                        }

                        sendToSdk()

                        // Haptic feedback fires only if the main activity is still referenced and
                        // at least RESUMED, so nothing is felt while the app is in the background.
                        val activity = app.mainActivityRef.get() as WhiteLabelMainActivity?
                        if (activity != null && activity.lifecycle.currentState.isAtLeast(
                                Lifecycle.State.RESUMED
                            )
                        ) {
                            activity.getContentView().performHapticFeedback(
                                HapticFeedbackConstants.VIRTUAL_KEY
                            )
                        }
                    },
                    Search.Builder().addType(SearchResourceTypes.walletType()).build()
                )
            }

            OfferEvent.NEW_OFFER, OfferEvent.NEW_STAMPCARD -> {
                sendToSdk()
                // Logged with no item, since this branch runs no search.
                trackEvent(null)
            }
        }
    }

    fun trackEvent(item: ResourceItem?) {
        // The map is rebuilt on each call. Any originator outside these four keys yields null, and
        // logEvent is then skipped.
        val type = mapOf(
            OfferEvent.OFFER_USED to AnalyticsTracker.Event.OFFER_USED,
            OfferEvent.STAMP_COLLECTED to AnalyticsTracker.Event.STAMP_COLLECTED,
            OfferEvent.NEW_OFFER to AnalyticsTracker.Event.NEW_OFFER,
            OfferEvent.NEW_STAMPCARD to AnalyticsTracker.Event.NEW_STAMPCARD
        )[originator]

        if (type != null) {
            app.analytics.logEvent(type, item)
        }
    }
}
