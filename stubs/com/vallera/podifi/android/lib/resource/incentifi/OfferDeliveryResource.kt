// Stands in for the vendor SDK (not available): an offer delivered to the wallet, as the server sends it.
package com.vallera.podifi.android.lib.resource.incentifi

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The offer's members as sent; the transaction id is the wallet's.
 */
data class OfferDeliveryResource(
    @JsonProperty("transaction_id")
    val transactionId: String?,
    val offer: Map<String, Any?>?
)
