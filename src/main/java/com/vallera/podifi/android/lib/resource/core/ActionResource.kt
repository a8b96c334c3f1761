/*
 * Mutable holder implementing Action, where screen, resource and message may be null.
 */
package com.vallera.podifi.android.lib.resource.core

import com.vallera.podifi.android.sdk.model.Action

data class ActionResource(
    override var screen: String?,
    override var resource: String?,
    override var message: String?
) : Action
