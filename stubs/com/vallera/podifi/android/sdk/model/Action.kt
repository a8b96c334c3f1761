// Stands in for the vendor SDK (not available): model type Action.
package com.vallera.podifi.android.sdk.model

/**
 * What the app does after a redemption: the screen to show, its resource and a message.
 */
interface Action {
    val screen: String?
    val resource: String?
    val message: String?
}
