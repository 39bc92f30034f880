/*
 * Writes the user, serialized with toJson, and the password into the private user_data preferences
 * file through one shared instance. Writes use apply, so they complete asynchronously.
 */
package app.user

import android.content.Context
import app.extensions.requireAppContext
import app.extensions.toJson
import app.model.event.User

/**
 * The logged-in user as the server returned it (JSON), and the password last set.
 */
class UserDataStore private constructor() {
    private val prefs get() = requireAppContext().getSharedPreferences("user_data", Context.MODE_PRIVATE)

    fun saveUser(user: User) {
        prefs.edit().putString("user", user.toJson()).apply()
    }

    fun savePassword(password: String) {
        prefs.edit().putString("password", password).apply()
    }

    companion object {
        val instance = UserDataStore()
    }
}
