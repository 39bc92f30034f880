/*
 * Counts of 100 and up print as 99+. Counts of 99 and below, negatives included, print as they
 * are.
 */
package app.zip

/** An unread badge count: "99+" above 99. */
object CountFormat {
    @JvmStatic
    fun format(count: Int): String = if (count > 99) "99+" else count.toString()
}
