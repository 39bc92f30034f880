/*
 * Deletes log files older than a cutoff fixed at construction, and assumes the list is sorted
 * oldest first.
 */
package app.logs

import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit

class FileAgeFilter(time: Long, unit: TimeUnit = TimeUnit.DAYS): FileFilterStrategy {

    private val cutoffTime: Long = Calendar.getInstance().apply {
        timeInMillis -= unit.toMillis(time)
    }.timeInMillis

    override fun filter(original: List<File>): List<File> {
        var matchedIndex = -1
        for (i in original.indices) {
            val file = original[i]
            if (file.isDirectory) continue
            // The walk stops at the first file at or after the cutoff. For example, with an 8-day
            // cutoff and files aged 10, 9 and 2 days, the first two are deleted and only the last
            // is returned. Directories are skipped, not deleted, and if nothing matches an empty
            // list is returned.
            val matched = file.lastModified() >= cutoffTime
            if (matched) {
                matchedIndex = i
                break
            } else {
                file.delete()
            }
        }
        return ArrayList<File>().apply {
            if (matchedIndex in 0..original.size - 1) {
                addAll(original.subList(matchedIndex, original.size))
            }
        }
    }

}
