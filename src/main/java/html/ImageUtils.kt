/*
 * Reads an image's dimensions without decoding its pixels: inJustDecodeBounds fills only the out
 * fields, and a failed read, which leaves -1 there, comes back as 0.
 */
package html

import android.graphics.BitmapFactory

object ImageUtils {
    /** Width and height of a local image file, read from its header. */
    fun imageSize(path: String): IntArray {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return intArrayOf(options.outWidth.coerceAtLeast(0), options.outHeight.coerceAtLeast(0))
    }
}
