/*
 * Maps a file to a Uri under a given authority, or to null.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.content.Context
import android.net.Uri
import java.io.File

interface UriProvider {
    fun getUriForFile(context: Context, authority: String, file: File): Uri?
}
