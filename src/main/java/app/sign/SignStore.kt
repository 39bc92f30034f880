package app.sign

import android.content.Context
import app.extensions.requireAppContext

/**
 * The Tencent IM user signature the backend issued for the logged-in user, kept across restarts.
 */
object SignStore {
    private val prefs by lazy { requireAppContext().getSharedPreferences("im_sign", Context.MODE_PRIVATE) }

    var txUserSign: String
        get() = prefs.getString("txUserSign", "") ?: ""
        set(value) {
            prefs.edit().putString("txUserSign", value).apply()
        }

    fun saveTxSign(sign: String) {
        txUserSign = sign
    }
}
