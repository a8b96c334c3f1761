package app.push

import com.vallera.podifi.android.sdk.message.MessageListener
import com.vallera.podifi.android.sdk.message.SyncWithServerMessage
import timber.log.Timber

/**
 * Takes the SDK's answer to a push: on success the content and wallet it sends back are stored.
 */
class PushHandledCallback(private val handler: PushHandler) : MessageListener<SyncWithServerMessage> {

    override fun onMessage(message: SyncWithServerMessage) {
        Timber.d("Push handled by sdk: %s", message.type)
        if (message.type == SyncWithServerMessage.Type.SUCCESS) {
            handler.app.handleSearchResult(message.searchResultMessage, false)
        }
    }
}
