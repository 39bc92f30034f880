package app.extensions

import android.net.Uri
import app.zip.Uris
import java.io.File
import java.io.IOException
import uo.f_2

/**
 * Takes the first result, so an empty result list throws IndexOutOfBoundsException.
 */
@Throws(IOException::class)
fun File.compress(): File {
    return f_2.n(requireAppContext())
        .o(this)
        .l(200)
        .k()[0]
}

@Throws(IOException::class)
fun List<File>.compress(): List<File> {
    return f_2.n(requireAppContext())
        .q(this)
        .l(200)
        .k()
}

fun Uri.realPath(): String {
    return Uris.getUriRealPath(requireAppContext(), this)
}
