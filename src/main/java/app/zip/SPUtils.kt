/*
 * Wraps reads and writes to three private SharedPreferences files, chosen by name: user, app and
 * token. Each call looks the file up again through the context. Every write uses apply, so it
 * returns before the value reaches disk.
 */
package app.zip

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences access. The last flag picks the store: true for the signed-in user's values
 * ("user"), false for the app's own ("app"). The token has its own store.
 */
object SPUtils {
    private fun prefs(context: Context, user: Boolean): SharedPreferences =
        context.getSharedPreferences(if (user) "user" else "app", Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(context: Context, key: String, def: Boolean, user: Boolean) = prefs(context, user).getBoolean(key, def)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean, user: Boolean) =
        prefs(context, user).edit().putBoolean(key, value).apply()

    /**
     * Missing keys read as 0, since this method takes no default from the caller.
     */
    @JvmStatic
    fun getInt(context: Context, key: String, user: Boolean) = prefs(context, user).getInt(key, 0)

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int, user: Boolean) = prefs(context, user).edit().putInt(key, value).apply()

    /**
     * getString returns a nullable value, so the elvis makes the result non-null by falling back
     * to def.
     */
    @JvmStatic
    fun getString(context: Context, key: String, def: String, user: Boolean): String =
        prefs(context, user).getString(key, def) ?: def

    @JvmStatic
    fun putString(context: Context, key: String, value: String?, user: Boolean) =
        prefs(context, user).edit().putString(key, value).apply()

    @JvmStatic
    fun getToken(context: Context): String =
        context.getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "") ?: ""

    @JvmStatic
    fun putToken(context: Context, value: String?) =
        context.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("token", value).apply()
}
