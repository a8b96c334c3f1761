/*
 * Redemption result built from JSON: an optional action and a wallet list that a custom
 * deserializer fills, empty by default.
 */
package com.vallera.podifi.android.lib.resource.core

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.vallera.podifi.android.lib.resource.util.WalletResourceDeserializer
import com.vallera.podifi.android.sdk.model.RedemptionResult

data class RedemptionResultResource(
    override var action: ActionResource?,
    @JsonDeserialize(using = WalletResourceDeserializer::class)
    override var wallet: List<Any?> = emptyList()
) : RedemptionResult
