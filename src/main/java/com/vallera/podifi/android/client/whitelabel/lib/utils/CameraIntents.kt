/*
 * Builds one explicit image-capture intent for each activity that answers ACTION_IMAGE_CAPTURE,
 * and each intent writes its photo to the caller's uri. A device without the camera feature gets
 * an empty list.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore

object CameraIntents {
    /**
     * The list is also empty when no activity matches, and it keeps the order the package manager
     * returns.
     */
    fun buildCameraIntents(context: Context, uri: Uri): List<Intent> {
        // if there is no camera feature, return empty
        val packageManager: PackageManager = context.packageManager
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return emptyList()
        }

        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val cameraIntents = ArrayList<Intent>()

        // Both branches build the same intents. Only the query overload differs: the
        // ResolveInfoFlags form when AppVersionUtils reports the newer platform, the int-flags
        // form otherwise.
        if (AppVersionUtils.isAndroid13OrHigher()) {
            val listCam = packageManager.queryIntentActivities(
                captureIntent, PackageManager.ResolveInfoFlags.of(0)
            )
            for (res in listCam) {
                // Copying the template leaves captureIntent untouched, so each entry gets its own
                // component and package.
                val intent = Intent(captureIntent)
                intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
                intent.setPackage(res.activityInfo.packageName)
                cameraIntents.add(intent)
            }
        } else {
            val listCam =
                packageManager.queryIntentActivities(captureIntent, 0)
            for (res in listCam) {
                val intent = Intent(captureIntent)
                intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
                intent.setPackage(res.activityInfo.packageName)
                cameraIntents.add(intent)
            }
        }

        // Every capture intent writes its result to the given uri
        return cameraIntents.toList().onEach { it.putExtra(MediaStore.EXTRA_OUTPUT, uri) }
    }
}
