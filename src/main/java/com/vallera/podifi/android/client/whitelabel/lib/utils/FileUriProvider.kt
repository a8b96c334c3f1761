/*
 * Gives the UriProvider interface a FileProvider-backed content URI for a file under the given
 * authority.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class FileUriProvider(val context: Context) : UriProvider {
    override fun getUriForFile(context: Context, authority: String, file: File): Uri {
        return FileProvider.getUriForFile(context, authority, file)
    }
}
