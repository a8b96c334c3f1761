package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.content.Intent
import android.net.Uri
import com.imocarwash.spain.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/**
 * Shares the picture at a request's address as a file: fetches it into the cache on the I/O
 * dispatcher, then offers it through the app's file provider to the apps that take pictures.
 */
class ShareTask(
    val dependencies: ShareHelper.ShareDependencies,
    val request: ShareHelper.ShareRequest,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = dependencies.context
        try {
            val uri = withContext(dependencies.ioDispatcher) {
                val file = File(context.cacheDir, Uri.parse(request.text).lastPathSegment ?: "share")
                URL(request.text).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                dependencies.uriProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            }
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(intent, StringUtils.getString(context, R.string.EE_SHARE)))
        } catch (e: Exception) {
            timber.log.Timber.e(e, "Failed to share file")
        }
    }
}
