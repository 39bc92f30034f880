/*
 * Builds ImageData for TIM image messages and returns null for every other element type.
 */
package app.im

import android.text.TextUtils
import com.tencent.imsdk.v2.V2TIMImageElem
import com.tencent.imsdk.v2.V2TIMMessage
import html.ImageUtils

/** 解析网络图片的宽高**/

fun V2TIMMessage.parseToImageData(): ImageData? {
    if (elemType != V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) return null

    val sizes = arrayOf(0, 0)
    val imageElem = imageElem
    var path = imageElem.path

    // A sent image with a local path is measured from the file. Otherwise the last thumbnail entry
    // supplies the size and URL, leaving 0×0 and a null path when there is none.
    if (isSelf && !TextUtils.isEmpty(path)) {
        val size = ImageUtils.imageSize(path)
        sizes[0] = size[0]
        sizes[1] = size[1]
    } else {
        var url: String? = null
        for (v2TIMImage in imageElem.imageList) {
            if (v2TIMImage.type == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB) {
                sizes[0] = v2TIMImage.width
                sizes[1] = v2TIMImage.height
                url = v2TIMImage.url

            }
        }
        path = url
    }
    return ImageData(sizes, path)
}
