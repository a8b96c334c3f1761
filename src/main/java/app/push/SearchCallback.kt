package app.push

import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils
import com.vallera.podifi.android.sdk.message.MessageListener
import com.vallera.podifi.android.sdk.message.SearchResultMessage

/**
 * Finds in the wallet the offer or loyalty scheme that a push names ("offerKey" or
 * "loyaltySchemeKey") and hands it, or null, to the callback on the main thread.
 */
class SearchCallback(
    private val handler: PushHandler,
    private val callback: (ResourceItem?) -> Unit
) : MessageListener<SearchResultMessage> {

    override fun onMessage(message: SearchResultMessage) {
        val data = handler.push.data
        val key = data["offerKey"] ?: data["loyaltySchemeKey"]
        val item = message.result?.wallet
            ?.map { ResourceItem.wrap(it) }
            ?.firstOrNull { key != null && key == it.getKey() }
        ThreadUtils.runOnMainThread { callback(item) }
    }
}
