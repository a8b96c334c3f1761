package imageresult

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.vallera.podifi.android.client.whitelabel.lib.utils.ImagePicker

/**
 * Decodes the picked image and hands it to the callback: a gallery app returns its uri, a camera
 * app writes to the given uri.
 */
class ImageResultCallback(
    private val callback: (Bitmap) -> Unit,
    private val picker: ImagePicker,
    private val uri: Uri,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            picker.decodeBitmap(result.data?.data ?: uri)?.let(callback)
        }
    }
}
