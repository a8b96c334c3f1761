// Stands in for the vendor SDK (not available): a loyalty scheme balance in the wallet, as the server sends it.
package com.vallera.podifi.android.lib.resource.fortifi

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The scheme's members as sent, with the consumer's points on it.
 */
data class LoyaltySchemeBalanceResource(
    @JsonProperty("transaction_id")
    val transactionId: String?,
    @JsonProperty("points_total")
    val pointsTotal: Int = 0,
    @JsonProperty("loyalty_scheme")
    val loyaltyScheme: Map<String, Any?>?
)
