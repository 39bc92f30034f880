/*
 * Builds an ImagePicker backed by PictureSelector from an Activity or a Fragment. Each call wraps
 * a new selector in a new PictureSelectorPicker with its own state.
 */
package app.imagepicker

import android.app.Activity
import androidx.fragment.app.Fragment
import com.luck.picture.lib.basic.PictureSelector

object ImagePickerFactory {

    fun create(context: Activity): ImagePicker {
        val selector = PictureSelector.create(context)
        return PictureSelectorPicker(selector)
    }

    fun create(fragment: Fragment): ImagePicker {
        val selector = PictureSelector.create(fragment)
        return PictureSelectorPicker(selector)
    }
}
