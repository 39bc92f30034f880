package app.imagepicker

import resources.ThemeResources
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

class PictureSelectorPicker(
    private val selector: PictureSelector
) : ImagePicker {

    /**
     * Stays null until setCallback is called. Results that arrive while it is null are dropped.
     */
    private var resultCallback: ((List<String>) -> Unit)? = null
    private val selectedPaths = mutableListOf<String>()

    override fun setCallback(block: (List<String>) -> Unit) {
        resultCallback = block
    }

    override fun open(maxCount: Int): PictureSelectorPicker {
        // Clear before each open so paths from an earlier pick are not delivered again.
        selectedPaths.clear()
        selector
            .openGallery(PictureMimeType.ofImage())
            .theme(ThemeResources.Style.PictureSelectorTheme)
            .imageEngine(PictureImageEngine.get())
            .isCompress(true)
            .isOriginalImageControl(true) // 开启原图选项
            .maxSelectNum(maxCount)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    // A null result delivers nothing, and a cancel never calls the callback.
                    result?.let { list ->
                        // Original images keep their real path, others use the compressed file.
                        selectedPaths.addAll(list.map { if (it.isOriginal) it.realPath else it.compressPath })
                        // The callback gets this same list, which the next open clears. Copy it if
                        // it must outlive that.
                        resultCallback?.invoke(selectedPaths)
                    }
                }

                override fun onCancel() {
                }
            })
        return this
    }
}
