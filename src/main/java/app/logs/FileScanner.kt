/*
 * Collects matching files under a directory tree and returns them sorted by modification time,
 * oldest first, which is the order FileFilterStrategy implementations expect.
 */
package app.logs

import com.tencent.mars.xlog.Log
import java.io.File

open class FileScanner(private val filter: FileMatcher): FileLister {

    companion object {
        private const val TAG = "FileScanner"
    }

    private fun scan(root: File): List<File> {
        val dst = ArrayList<File>()
        val queue = ArrayDeque<File>()
        queue.addLast(root)
        while (queue.isNotEmpty()) {
            // removeLast makes the deque a stack, so the tree is walked depth first; the visit
            // order does not matter because the result is sorted afterwards.
            val file = queue.removeLast()
            if (file.isDirectory) {
                val children = file.listFiles()
                // listFiles returns null for unreadable directories; those and empty directories
                // are skipped.
                if (children.isNullOrEmpty()) continue
                for (child in children) {
                    if (child.isDirectory) queue.addLast(child)
                    else addIfMatches(dst, child)
                }
            } else {
                // A root that is a file is itself tested against the matcher.
                addIfMatches(dst, file)
            }
        }
        dst.sortWith(ModifiedTimeComparator)
        Log.d(TAG, "扫描结束，${root.absolutePath} 文件夹中一共 ${dst.size} 个文件")
        return dst
    }

    private fun addIfMatches(files: ArrayList<File>, element: File) {
        if (filter.matches(element)) {
            files.add(element)
        }
    }

    object ModifiedTimeComparator : Comparator<File> {
        override fun compare(lhs: File, rhs: File): Int {
            return lhs.lastModified().compareTo(rhs.lastModified())
        }
    }

    override fun listFiles(directory: String): List<File> {
        return scan(File(directory))
    }
}
