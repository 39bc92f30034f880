/*
 * Keeps the agreement flag in a private preferences file; it reads false until setAgreed is
 * called, and apply() writes to disk in the background.
 */
package privacy

import android.content.Context
import app.extensions.requireAppContext

/**
 * Whether the user has agreed to the privacy terms; kept across starts.
 */
object PrivacyStore {
    private const val KEY = "privacy_agreed"

    private val prefs get() = requireAppContext().getSharedPreferences("privacy", Context.MODE_PRIVATE)

    fun isAgreed(): Boolean = prefs.getBoolean(KEY, false)

    fun setAgreed(agreed: Boolean) {
        prefs.edit().putBoolean(KEY, agreed).apply()
    }
}
