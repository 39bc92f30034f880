/*
 * Extensions that compress image files with Luban through the stored app context and resolve a Uri
 * to a file path. Luban's ignoreBy(200) leaves files under 200 KB uncompressed.
 */
package app.extensions

import android.net.Uri
import app.zip.Uris
import java.io.File
import java.io.IOException
import top.zibin.luban.Luban

@Throws(IOException::class)
fun File.compress(): File {
    // get() compresses synchronously on the calling thread; [0] is the single loaded file's
    // result.
    return Luban.with(requireAppContext())
        .load(this)
        .ignoreBy(200)
        .get()[0]
}

@Throws(IOException::class)
fun List<File>.compress(): List<File> {
    return Luban.with(requireAppContext())
        .load(this)
        .ignoreBy(200)
        .get()
}

fun Uri.realPath(): String {
    return Uris.getUriRealPath(requireAppContext(), this)
}
