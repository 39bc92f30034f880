/*
 * Keeps a per-id counter in process memory. getAndIncrement returns 1 for an unknown id, then 2, 3
 * and so on, and remove restarts that id at 1.
 */
package app.push

import android.util.SparseIntArray

object BadgeCounter {
    private val counts = SparseIntArray()
    private const val DEFAULT_COUNT = 1

    private fun increment(id: Int) {
        counts.put(id, counts.get(id, DEFAULT_COUNT) + 1)
    }

    fun remove(id: Int) {
        counts.delete(id)
    }

    fun getAndIncrement(id: Int): Int {
        val count = counts.get(id, DEFAULT_COUNT)
        increment(id)
        return count
    }
}
