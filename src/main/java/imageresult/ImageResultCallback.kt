package imageresult

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.vallera.podifi.android.client.whitelabel.lib.utils.ImagePicker

/**
 * Receives the image chooser's result. A gallery app returns the picked image's uri as the
 * result's data; a camera app writes the photo to the uri it was given and returns no data.
 * Nothing is passed on when the user cancels or the image cannot be decoded.
 */
internal class ImageResultCallback(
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
