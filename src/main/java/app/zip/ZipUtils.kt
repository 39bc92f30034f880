/*
 * Writes each regular file into a new zip at zipPath, skipping directories and missing files.
 */
package app.zip

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {
    /**
     * Writes [files] into the zip at [zipPath]. Entry names are the paths relative to [rootDir], or
     * the bare file names when rootDir is null or not above a file.
     */
    @JvmStatic
    fun zip(files: List<File>, zipPath: String, rootDir: String?) {
        // The trailing separator stops a sibling such as /data/logs2 from matching the root
        // /data/logs. For example, /data/logs/a/b.txt becomes the entry a/b.txt.
        val root = rootDir?.let { File(it).absolutePath + File.separator }
        ZipOutputStream(File(zipPath).outputStream().buffered()).use { out ->
            for (file in files) {
                if (!file.isFile) continue
                val path = file.absolutePath
                val name = if (root != null && path.startsWith(root)) path.substring(root.length) else file.name
                // Two files that reduce to the same entry name make putNextEntry throw a
                // ZipException.
                out.putNextEntry(ZipEntry(name))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
    }
}
