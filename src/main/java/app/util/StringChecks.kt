/*
 * Decides whether text is JSON by attempting to build a JSONObject from it.
 */
package app.util

import org.json.JSONObject

object StringChecks {
    /** True when the text is a JSON object. */
    fun isJson(text: String?): Boolean {
        // Null, empty or whitespace-only text is rejected before any parsing.
        if (text.isNullOrBlank()) return false
        return try {
            JSONObject(text)
            true
        } catch (e: Exception) {
            false
        }
    }
}
