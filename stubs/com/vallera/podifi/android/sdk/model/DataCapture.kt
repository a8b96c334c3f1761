// Stands in for the vendor SDK (not available): model type DataCapture.
package com.vallera.podifi.android.sdk.model

/**
 * The consumer fields a redemption asks for, with the message that asks.
 */
interface DataCapture {
    val fields: List<String>
    val message: String?
}
