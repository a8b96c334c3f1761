/*
 * Immutable DataCapture value with field names, empty when omitted, and an optional message.
 */
package com.vallera.podifi.android.lib.resource.core

import com.vallera.podifi.android.sdk.model.DataCapture
import java.util.Collections

data class DataCaptureResource(
    override val fields: List<String> = Collections.emptyList(),
    override val message: String?,
) : DataCapture
