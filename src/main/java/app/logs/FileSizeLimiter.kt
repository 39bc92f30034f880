/*
 * Trims log files so their total size stays under 15 MB, narrowing the kept age window one day at
 * a time.
 */
package app.logs

import com.tencent.mars.xlog.Log
import java.io.File
import java.util.concurrent.TimeUnit

class FileSizeLimiter: FileFilterStrategy {

    companion object {
        private const val LIMIT_MB = 15
        /**
         * 15 * 1024 * 1024 = 15,728,640 bytes.
         */
        private const val LIMIT_BYTES = LIMIT_MB * 1024 * 1024
        private const val TAG = "AutoFileSizeChecker"
    }

    override fun filter(original: List<File>): List<File> {
        val final = filterByDays(8, original)
        Log.d(TAG, "在满足日志文件不超过 $LIMIT_MB MB的条件下，剩余 ${final.files.size} 个文件")
        return final.files
    }

    /**
     * Each step deletes files older than days and recurses on the survivors with one day fewer: 8,
     * 7, 6, 5, 4, 3. At 3 days it stops even if the total is still at or above the limit, and
     * marks outOfLimit.
     */
    private fun filterByDays(days: Long, original: List<File>): SizeLimitResult {
        val filtered = FileAgeFilter(days).filter(original)
        if (totalSize(filtered) < LIMIT_BYTES) {
            return SizeLimitResult(filtered)
        }
        return if (days > 3) {
            filterByDays(days - 1, filtered)
        } else {
            SizeLimitResult(filtered, true)
        }
    }

    private fun filterByHours(hours: Long, original: List<File>): SizeLimitResult {
        val filtered = FileAgeFilter(hours, TimeUnit.HOURS).filter(original)
        if (totalSize(filtered) < LIMIT_BYTES) {
            return SizeLimitResult(filtered)
        }
        return if (hours > 5) {
            filterByHours(hours / 2, filtered)
        } else if (hours > 1) {
            filterByHours(hours - 1, filtered)
        } else {
            SizeLimitResult(filtered, true)
        }
    }

    private fun totalSize(files: List<File>): Long {
        var size = 0L
        for (file in files) {
            // Directories add nothing; only file lengths are summed.
            if (file.isDirectory) continue
            size += file.length()
        }
        return size
    }

    class SizeLimitResult(val files: List<File>, val outOfLimit: Boolean = false)
}
