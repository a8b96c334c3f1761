package com.vallera.podifi.android.client.whitelabel.lib.utils

import androidx.activity.result.ActivityResultRegistry

/**
 * Interface for classes who contain an activity result registry.
 */
interface ActivityResultRegistryOwner {

    /**
     * Implementers expose the registry used to register activity result callbacks.
     */
    val activityResultRegistry: ActivityResultRegistry
}
