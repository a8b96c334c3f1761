// Stands in for the vendor SDK (not available): reads the wallet the server sends.
package com.vallera.podifi.android.lib.resource.util

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.vallera.podifi.android.lib.resource.fortifi.LoyaltySchemeBalanceResource
import com.vallera.podifi.android.lib.resource.incentifi.OfferDeliveryResource

/**
 * An element with an "offer" becomes an OfferDeliveryResource, any other a
 * LoyaltySchemeBalanceResource.
 */
class WalletResourceDeserializer : JsonDeserializer<List<Any?>>() {
    override fun deserialize(parser: JsonParser, context: DeserializationContext): List<Any?> {
        val wallet: JsonNode = parser.codec.readTree(parser)
        return wallet.map {
            if (it.has("offer")) {
                context.readTreeAsValue(it, OfferDeliveryResource::class.java)
            } else {
                context.readTreeAsValue(it, LoyaltySchemeBalanceResource::class.java)
            }
        }
    }
}
