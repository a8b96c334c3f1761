/*
 * Base for listeners of search results: a SUCCESS message goes to the subclass's onSearchSuccess,
 * while a null message or any other type tells the forwarding navigator that forwarding failed.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import com.vallera.podifi.android.sdk.message.MessageListener
import com.vallera.podifi.android.sdk.message.SearchResultMessage
import com.vallera.podifi.android.client.whitelabel.lib.utils.ScreenResourceForwarder.ForwardingNavigator

abstract class SearchResultForwarder(val screenForwardingHandler: ForwardingNavigator) : MessageListener<Any?> {
    override fun onMessage(message: Any?) {
        // A non-null message of another class makes this cast throw rather than reach the failure
        // branch.
        val searchResultMessage = message as SearchResultMessage?
        if (searchResultMessage != null && searchResultMessage.type === SearchResultMessage.Type.SUCCESS) {
            onSearchSuccess(searchResultMessage)
        } else {
            screenForwardingHandler.onScreenResourceForwardingFailed()
        }
    }

    abstract fun onSearchSuccess(searchResultMessage: SearchResultMessage)
}
