// Stands in for Luban (top.zibin.luban), the image compressor Maven does not serve: the builder calls
// the app makes. Images above the ignoreBy size are scaled down and written as JPEG into the cache.
package top.zibin.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException

class Luban private constructor(private val context: Context) {
    private val files = ArrayList<File>()
    private var ignoreKb = 100

    fun load(file: File) = apply { files.add(file) }

    fun load(list: List<File>) = apply { files.addAll(list) }

    fun ignoreBy(kb: Int) = apply { ignoreKb = kb }

    @Throws(IOException::class)
    fun get(): List<File> = files.map { compress(it) }

    private fun compress(file: File): File {
        if (!file.exists()) throw IOException("no such file: $file")
        if (file.length() <= ignoreKb * 1024L) return file
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return file
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 1280) sample *= 2
        // The EXIF orientation is not applied here; Luban rotates the picture by it.
        val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return file
        val dir = File(context.cacheDir, "luban_disk_cache").apply { mkdirs() }
        val out = File(dir, "${System.currentTimeMillis()}_${file.nameWithoutExtension}.jpg")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }
        bitmap.recycle()
        return out
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = Luban(context)
    }
}
