package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.net.Uri
import androidx.core.content.FileProvider

/**
 * File provider whose files are always reported as JPEG images.
 */
class ImageFileProvider : FileProvider() {

    /**
     * Every URI reports image/jpeg, whatever the file's real extension or content.
     */
    override fun getType(uri: Uri): String {
        return "image/jpeg"
    }
}
