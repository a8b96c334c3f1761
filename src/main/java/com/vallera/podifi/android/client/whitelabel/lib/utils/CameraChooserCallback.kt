/*
 * Adds one image content request to the given camera intents and hands both, with the uri a camera
 * app should write to, to GalleryChooserCallback, which shows a single chooser and delivers the
 * picked bitmap.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

internal class CameraChooserCallback(
    private val picker: ImagePicker,

    private val callback: (Bitmap) -> Unit,
) : Function2<Uri, List<Intent>, Unit> {

    override operator fun invoke(uri: Uri, cameraIntents: List<Intent>) {
        // Gallery apps are offered through a content request for images
        GalleryChooserCallback(
            picker,
            cameraIntents,
            uri,
            callback
        ).invoke(
            listOf(
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    // Matches every image MIME subtype.
                    type = "image/*"
                }
            )
        )
    }
}
