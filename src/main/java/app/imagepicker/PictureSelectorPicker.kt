/*
 * Picks images through PictureSelector and reports their paths. open() clears earlier paths,
 * configures an image gallery with a compression step and the given limit, and registers the
 * result listener. On results, the chosen paths are appended and passed to the callback from
 * setCallback, which must be set before the user finishes. Cancelling reports nothing.
 */
package app.imagepicker

import app.extensions.compress
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File

class PictureSelectorPicker(
    private val selector: PictureSelector
) : ImagePicker {

    private var resultCallback: ((List<String>) -> Unit)? = null
    private val selectedPaths = mutableListOf<String>()

    override fun setCallback(block: (List<String>) -> Unit) {
        resultCallback = block
    }

    override fun open(maxCount: Int): PictureSelectorPicker {
        selectedPaths.clear()
        selector
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(PictureImageEngine.get())
            .setCompressEngine(CompressFileEngine { _, sources, listener ->
                sources.forEach { uri ->
                    val file = File(uri.path.orEmpty())
                    // The key is the URI string and the value is the compressed file's absolute
                    // path; if the URI path is not a regular file, null is reported for that
                    // source.
                    listener.onCallback(uri.toString(), if (file.isFile) file.compress().absolutePath else null)
                }
            })
            .isOriginalControl(true) // 开启原图选项
            .setMaxSelectNum(maxCount)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.let { list ->
                        // Original images keep their real path, others use the compressed file.
                        selectedPaths.addAll(list.map { if (it.isOriginal || !it.isCompressed) it.realPath else it.compressPath })
                        resultCallback?.invoke(selectedPaths)
                    }
                }

                override fun onCancel() {
                }
            })
        // Returning this lets callers chain calls after open().
        return this
    }
}
