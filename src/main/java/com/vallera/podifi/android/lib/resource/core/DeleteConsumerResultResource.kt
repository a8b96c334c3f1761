/*
 * Holds the nullable confirmation code of a DeleteConsumerResult, which Jackson reads from
 * confirmation_code.
 */
package com.vallera.podifi.android.lib.resource.core

import com.fasterxml.jackson.annotation.JsonProperty
import com.vallera.podifi.android.sdk.model.DeleteConsumerResult

data class DeleteConsumerResultResource(
    @JsonProperty("confirmation_code")
    override val confirmationCode: String?
) : DeleteConsumerResult
