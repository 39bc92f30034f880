/*
 * Opens the system gallery for one image and reads back its URI. The hosting activity must forward
 * its onActivityResult arguments here. block runs only on REQUEST_CODE, RESULT_OK and a non-null
 * data URI.
 */
package app.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import app.extensions.requireAppContext
import app.zip.ProcessNameProvider
import com.tencent.mars.xlog.Log

object SystemGalleryPicker {

    private const val REQUEST_CODE = 16
    private const val TAG = "ImagePicker"

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, block: (Uri) -> Unit) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            data.data?.also(block)
        }
    }

    fun pickImage(activity: Activity) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // If no app handles the intent, the process name is logged and nothing is launched.
        if (intent.resolveActivity(requireAppContext().packageManager) == null) {
            Log.e(TAG, "无法跳转到选择图片页面 --> ${ProcessNameProvider.getProcessName(requireAppContext())}")
            return
        }
        activity.startActivityForResult(intent, REQUEST_CODE)
    }
}
