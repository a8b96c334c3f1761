/*
 * Wraps a RedemptionResultResource as a RedemptionResult. The wallet is remapped on every read,
 * and the action passes through unchanged.
 */
package com.vallera.podifi.android.lib.resource.core

import com.vallera.podifi.android.lib.resource.fortifi.LoyaltySchemeBalanceResource
import com.vallera.podifi.android.lib.resource.incentifi.OfferDeliveryResource
import com.vallera.podifi.android.sdk.model.Action
import com.vallera.podifi.android.sdk.model.RedemptionResult
import mappers.toLoyaltySchemeWalletItem
import mappers.toOfferDeliveryWalletItem

class RedemptionResultClientAdapter(private val redemptionResultResource: RedemptionResultResource) :
    RedemptionResult {
    override val wallet: List<Any?>
        get() = redemptionResultResource
            .wallet
            .map {
                // Offer deliveries become offer wallet items. Any other entry, null included, is
                // soft-cast, so the loyalty mapper gets null for non-loyalty types.
                when (it) {
                    is OfferDeliveryResource -> it.toOfferDeliveryWalletItem() as Any
                    else -> (it as? LoyaltySchemeBalanceResource).toLoyaltySchemeWalletItem()
                }
            }

    override val action: Action?
        get() = redemptionResultResource.action
}
