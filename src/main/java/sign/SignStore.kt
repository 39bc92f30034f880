package sign

import android.content.Context
import app.extensions.requireAppContext

/**
 * The Tencent IM user signature of the logged-in user (login's "txsign"), kept across starts.
 * The one store of it: ImManager, the account login, TeacherRepository and CallManager read and
 * write [userSign].
 */
object SignStore {
    private val prefs get() = requireAppContext().getSharedPreferences("sign", Context.MODE_PRIVATE)

    var userSign: String
        get() = prefs.getString("userSign", "") ?: ""
        set(value) {
            prefs.edit().putString("userSign", value).apply()
        }
}
