package com.vallera.podifi.android.client.whitelabel.lib.utils

import com.vallera.podifi.android.sdk.model.Consumer

object ConsumerNames {
    @JvmStatic
    fun formatConsumerName(consumer: Consumer?): String? {
        return if (consumer == null) {
            null
        } else {
            // A null or blank last name gives the first name alone: "Ana" with "" gives "Ana", not
            // "Ana ". The first name may itself be null; a null first name gives the last name alone.
            if (consumer.lastName.isNullOrBlank())
                consumer.firstName
            else
                "${consumer.firstName ?: ""} ${consumer.lastName}".trimStart()
        }
    }
}
