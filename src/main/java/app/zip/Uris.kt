/*
 * Maps a uri to a readable file path. File-scheme or schemeless uris return their own path, and
 * content uris first try the MediaStore DATA column. Failing that, the stream is copied to a new
 * cache file.
 */
package app.zip

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object Uris {
    /**
     * The file path behind a file:// or content:// uri. A content uri without a readable path is
     * copied into the cache folder and that copy's path is returned.
     */
    @JvmStatic
    fun getUriRealPath(context: Context, uri: Uri): String {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) {
                    val path = it.getString(0)
                    // A DATA path is used only if it is non-empty and can be read. Query failures
                    // are swallowed so the copy fallback still runs.
                    if (!path.isNullOrEmpty() && File(path).canRead()) return path
                }
            }
        } catch (ignored: Exception) {
        }
        val copy = File(context.cacheDir, "uri_" + System.currentTimeMillis() + "_" + (uri.lastPathSegment ?: "file").substringAfterLast('/'))
        context.contentResolver.openInputStream(uri)?.use { input ->
            copy.outputStream().use { input.copyTo(it) }
        } ?: return ""
        return copy.absolutePath
    }
}
