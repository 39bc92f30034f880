/*
 * Image preview entry that keeps its thumb, large and original sources together with the ImMessage
 * it belongs to.
 */
package com.fentetia.im.data.bean

import app.im.ImMessage
import com.fentetia.core.image.preview.ImagePreview

class MsgImagePreview(
    thumb: String? = null,
    large: String? = null,
    original: String? = null,
    val msg: ImMessage,
) : ImagePreview(thumb, large, original) {

}
