// Stands in for the vendor SDK (not available): model type DeleteConsumerResult.
package com.vallera.podifi.android.sdk.model

/**
 * The answer to a consumer's deletion.
 */
interface DeleteConsumerResult {
    val confirmationCode: String?
}
