/*
 * Shares content, either as plain text through the system chooser or, for type 1 requests, by
 * launching ShareTask in a main-thread coroutine scope with its dependencies. share asks for
 * permission first only for type 1 on Marshmallow and above but below Android 10. It does so
 * through the app's permission manager and main activity, sharing when permission is granted and
 * showing a toast when it is denied or fails.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.content.Context
import android.content.Intent
import com.imocarwash.spain.R
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareHelper {

    class ShareRequest(val text: String?, val type: Int)
    /**
     * Each type 1 share gets a fresh set of dependencies: a new Main-dispatcher scope, the IO
     * dispatcher, and a FileUriProvider bound to the context.
     */
    class ShareDependencies(val context: Context) {
        val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
        val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        val uriProvider: UriProvider = FileUriProvider(context)
    }

    fun share(request: ShareRequest, context: Context?) {
        // With no context, the request is only logged and dropped.
        context ?: run {
            timber.log.Timber.w("Cannot share as context is null")
            return
        }

        if (!AppVersionUtils.isMarshmallowOrHigher() ||
            AppVersionUtils.isAndroid10OrHigher() ||
            request.type != 1) {
            shareRequest(request, context)
        } else {
            val app = AppVersionUtils.getWhiteLabelApplicationFromContext(context)
            // If the activity reference is missing or cleared, or the app has no permission
            // manager, the request is dropped without any message.
            val activity = app.getMainActivityReference()?.get() as WhiteLabelMainActivity?
            if (activity != null) {
                app.permissionManager?.requestPermission(activity, object : PermissionCallback {
                    override fun onPermissionGranted() = shareRequest(request, context)

                    override fun onPermissionDenied() {
                        ThreadUtils.showToast(
                            StringUtils.getString(context, R.string.EE_STORAGE_PERMISSION_DENIED),
                            context)
                    }

                    override fun onPermissionError() {
                        ThreadUtils.showToast(
                            StringUtils.getString(context, R.string.EE_STORAGE_PERMISSION_ERROR),
                            context)
                    }
                })
            }
        }
    }

    fun shareRequest(request: ShareRequest, context: Context) {
        if (request.type == 1) {
            val dependencies = ShareDependencies(context)
            dependencies.scope.launch(block = ShareTask(dependencies, request))
        } else {
            // Every type other than 1 takes this path and shares request.text as plain text.
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, request.text)
            context.startActivity(
                Intent.createChooser(intent,
                    StringUtils.getString(context, R.string.EE_SHARE),
                ),
            )
        }
    }
}
