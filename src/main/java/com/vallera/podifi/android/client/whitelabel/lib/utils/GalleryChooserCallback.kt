package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.imocarwash.spain.R
import imageresult.ImageResultCallback
import java.util.UUID

internal class GalleryChooserCallback(
    private val picker: ImagePicker,
    private val cameraIntents: List<Intent>,
    private val uri: Uri,
    private val callback: (Bitmap) -> Unit,
) : Function1<List<Intent>, Unit> {

    /**
     * Gallery intents come first, so the first gallery app becomes the chooser's target and the
     * camera intents become extra entries. The registry key adds a random UUID, so repeated calls
     * never share a key through the list hash alone.
     */
    override operator fun invoke(galleryIntents: List<Intent>) {

        // Combine all intents
        val allIntents = galleryIntents + cameraIntents

        // Register a launcher with a callback to run after user chooses one of the apps; it
        // serves this one pick, so it leaves the registry with its result
        lateinit var resultLauncher: ActivityResultLauncher<Intent>
        resultLauncher = picker.activityResultRegistryProvider.activityResultRegistry.register(
            String.format("%s-%s", allIntents.hashCode(), UUID.randomUUID()),
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            resultLauncher.unregister()
            ImageResultCallback(callback, picker, uri).onActivityResult(result)
        }

        val title = StringUtils.getString(picker.context, R.string.EE_SELECT_IMAGE)

        // Create the chooser intent
        // Add all intents except the first (seems like we need to hand the first off to the chooser)
        val chooser = if (allIntents.isEmpty()) {
            // With no intents at all, the launcher is started with a null intent.
            null
        } else {
            Intent.createChooser(allIntents.first(),
                title).apply {
                // A single intent needs no extras, since dropping the first would leave nothing.
                if (allIntents.size > 1) {
                    putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        allIntents.drop(1).toTypedArray())
                }
            }
        }

        // Fire up the chooser to let the user pick one of the apps
        resultLauncher.launch(chooser)

    }
}
