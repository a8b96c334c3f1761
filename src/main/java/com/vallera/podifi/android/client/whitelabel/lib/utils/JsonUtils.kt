/*
 * Holds one Jackson ObjectMapper for the app, set up once when the object is first used. Dates use
 * a fixed UTC pattern with a literal Z, Kotlin classes are supported, and unknown JSON properties
 * are ignored rather than causing a failure.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object JsonUtils {
    /** Jackson parser instance, to be shared across the entire app  */
    @JvmField
    val mapper = ObjectMapper()

    init {
        // Configure the parser
        mapper.setDateFormat(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US))
        mapper.setTimeZone(TimeZone.getTimeZone("UTC"))
        mapper.registerKotlinModule()
        mapper.setConfig(mapper.deserializationConfig.without(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES))
    }
}
