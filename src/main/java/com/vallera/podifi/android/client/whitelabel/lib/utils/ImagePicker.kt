package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import timber.log.Timber
import java.io.File

class ImagePicker internal constructor(
    internal val context: Context,
    private val permissionUtils: PermissionUtils,
    internal val activityResultRegistryProvider: ActivityResultRegistryOwner,
    private val uriProvider: FileUriProvider,
) {

    private val source = "camera"

    /**
     * Offers the gallery and camera apps in a chooser; the picked image goes to the callback. A
     * camera app writes its photo to a file of the app's cache shared through the file provider.
     */
    fun pickImage(callback: (Bitmap) -> Unit) {
        val uri = uriProvider.getUriForFile(context, context.packageName + ".fileprovider", File(context.cacheDir, "$source.jpg"))
        CameraChooserCallback(this, callback).invoke(uri, CameraIntents.buildCameraIntents(context, uri))
    }

    /**
     * A null uri yields null. A decode failure is logged and also yields null rather than
     * throwing.
     */
    fun decodeBitmap(uri: Uri?): Bitmap? = try {
        uri?.let {
            // ImageDecoder exists from API 28 on, and older versions fall back to MediaStore.
            if (AppVersionUtils.sdkInt >= Build.VERSION_CODES.P)
                ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, uri))
            else
                MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        }
    } catch (e: Exception) {
        Timber.e(e, "Failed to decode image uri: %s", uri)
        null
    }
}
