// Stands in for the vendor SDK (not available): model type RedemptionResult.
package com.vallera.podifi.android.sdk.model

/**
 * The answer to a redemption: the wallet after it and what to do next.
 */
interface RedemptionResult {
    val wallet: List<Any?>
    val action: Action?
}
