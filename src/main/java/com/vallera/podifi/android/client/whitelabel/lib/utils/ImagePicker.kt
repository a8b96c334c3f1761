package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import timber.log.Timber

class ImagePicker internal constructor(
    internal val context: Context,
    private val permissionUtils: PermissionUtils,
    internal val activityResultRegistryProvider: ActivityResultRegistryOwner,
    private val tracker: FileUriProvider,
) {

    private val source = "camera"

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
