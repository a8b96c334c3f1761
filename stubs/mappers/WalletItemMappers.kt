// Stands in for the vendor SDK (not available): turns the wallet the server sends into wallet items.
package mappers

import com.vallera.podifi.android.lib.resource.fortifi.LoyaltySchemeBalanceResource
import com.vallera.podifi.android.lib.resource.incentifi.OfferDeliveryResource
import com.vallera.podifi.android.sdk.Content
import com.vallera.podifi.android.sdk.model.LoyaltyScheme
import com.vallera.podifi.android.sdk.model.Offer

/**
 * The delivered offer as an Offer carrying the wallet's transaction id; null for null.
 */
fun OfferDeliveryResource?.toOfferDeliveryWalletItem(): Any? =
    this?.let { Content.model(Offer::class.java, (offer ?: emptyMap()) + ("transactionId" to transactionId)) }

/**
 * The balance's scheme as a LoyaltyScheme carrying the balance; null for null.
 */
fun LoyaltySchemeBalanceResource?.toLoyaltySchemeWalletItem(): Any? =
    this?.let {
        val balance = mapOf("transactionId" to transactionId, "pointsTotal" to pointsTotal)
        Content.model(LoyaltyScheme::class.java, (loyaltyScheme ?: emptyMap()) + ("loyaltyPoints" to balance))
    }
