// Stand-in for uCrop (com.yalantis:ucrop, see UCrop.kt): cuts the largest centred area of the asked
// aspect ratio out of the input image, scales it down to the maximum size and writes it as JPEG to
// the output Uri.
package com.yalantis.ucrop

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle

class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = intent.getParcelableExtra<android.net.Uri>(UCrop.EXTRA_INPUT_URI)
        val output = intent.getParcelableExtra<android.net.Uri>(UCrop.EXTRA_OUTPUT_URI)
        val source = input?.let { contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }
        if (source == null || output == null) {
            // A failure here gives RESULT_CANCELED; uCrop answers it with UCrop.RESULT_ERROR and
            // the error.
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val ratio = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f) / intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1f)
        var width = source.width
        var height = source.height
        if (ratio > 0f) {
            if (width > height * ratio) width = (height * ratio).toInt() else height = (width / ratio).toInt()
        }
        var cropped = Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
        val maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0)
        val maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0)
        if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
            val scale = minOf(maxX.toFloat() / width, maxY.toFloat() / height)
            cropped = Bitmap.createScaledBitmap(cropped, (width * scale).toInt(), (height * scale).toInt(), true)
        }
        contentResolver.openOutputStream(output)?.use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Only the output Uri comes back; uCrop also returns the crop's size, offsets and ratio.
        setResult(RESULT_OK, android.content.Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        finish()
    }
}
