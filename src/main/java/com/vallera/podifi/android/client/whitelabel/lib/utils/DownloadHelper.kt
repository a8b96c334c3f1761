/*
 * Downloads a file through the system DownloadManager into the public Downloads directory and
 * reports the outcome in a toast. download names the file, enqueues a request that shows a
 * notification on completion, then registers a completion receiver on the application context. The
 * receiver ignores other download ids, unregisters itself, queries the download's status, and
 * shows either a success message or the name of the failure reason. DownloadFailure maps
 * DownloadManager error codes to those names.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import com.imocarwash.spain.R
import java.io.File

class DownloadHelper {
    public fun download(fileDownloadUrl: String, context: Context) {
        // The receiver is registered and later unregistered on this same application context,
        // which outlives the caller.
        val fullContext = context.applicationContext
        // File.name keeps only the text after the last slash, so a query string in the URL becomes
        // part of the file name.
        val fileName = File(fileDownloadUrl).name

        val manager = fullContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = Uri.parse(fileDownloadUrl)
        val request = DownloadManager.Request(uri)
        request.setTitle(fileName)
        request.setDescription(fileName)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

        // enqueue file
        val downloadId = manager.enqueue(request)

        // tell the user whether the download succeeded or failed
        val onComplete = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                // Broadcasts for other downloads, or with no id (-1), are left to their receivers.
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                if (id != downloadId) return
                // Unregistering before the query keeps a repeated broadcast for the same id from
                // being handled again.
                fullContext.unregisterReceiver(this)
                val query = DownloadManager.Query()
                query.setFilterById(id)
                val cursor = manager.query(query)
                // When the download is no longer listed, or its status is neither success nor
                // failure, no toast is shown, but the cursor is still closed.
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
                        ThreadUtils.showToast(StringUtils.getString(ctx, R.string.EE_DOWNLOAD_COMPLETE), context)
                    } else if (DownloadManager.STATUS_FAILED == cursor.getInt(columnIndex)) {
                        val columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
                        val reason = cursor.getInt(columnReason)
                        // an unknown reason code falls back to UNKNOWN
                        val failure = DownloadFailure.values().firstOrNull { it.reason == reason } ?: DownloadFailure.UNKNOWN
                        ThreadUtils.showToast("Download failed: ${failure.name}", context)
                    }
                }
                cursor.close()
            }
        }
        // The receiver is registered after enqueueing, and unregisters itself once its download
        // completes.
        fullContext.registerReceiver(onComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }
}

/**
 * DownloadManager's failure reasons, by name.
 */
private enum class DownloadFailure(val reason: Int) {
    CANNOT_RESUME(DownloadManager.ERROR_CANNOT_RESUME),
    DEVICE_NOT_FOUND(DownloadManager.ERROR_DEVICE_NOT_FOUND),
    FILE_ALREADY_EXISTS(DownloadManager.ERROR_FILE_ALREADY_EXISTS),
    FILE_ERROR(DownloadManager.ERROR_FILE_ERROR),
    UNKNOWN(DownloadManager.ERROR_UNKNOWN),
    HTTP_DATA_ERROR(DownloadManager.ERROR_HTTP_DATA_ERROR),
    INSUFFICIENT_SPACE(DownloadManager.ERROR_INSUFFICIENT_SPACE),
    TOO_MANY_REDIRECTS(DownloadManager.ERROR_TOO_MANY_REDIRECTS),
    UNHANDLED_HTTP_CODE(DownloadManager.ERROR_UNHANDLED_HTTP_CODE)
}
