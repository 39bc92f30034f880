/*
 * Keeps the signed-in user's session values in one process-wide object backed by SPUtils, so any
 * caller reads the same state. The login flag, role and student flag are read from storage on
 * every access. The token, userId, username and avatar are served from memory once set, and are
 * read from storage while the cached value is empty. Every setter writes the new value through to
 * storage.
 */
package app.auth

import app.extensions.appContext
import app.zip.SPUtils
import com.tencent.mars.xlog.Log

object TokenStore {
    private const val TAG = "TokenStore"
    const val TOKEN_KEY = "XingAuthToken"
    private const val LOGIN_KEY = "isLogin"

    // Reads always go to SPUtils; the field only mirrors the last value written.
    var isLoggedIn: Boolean = false
        get() = SPUtils.getBoolean(appContext, LOGIN_KEY, false, true)
        set(value) {
            field = value
            SPUtils.putBoolean(appContext, LOGIN_KEY, value, true)
            Log.w(TAG, "修改登录态为：$value")
        }

    /**
     * The getter passes no default to SPUtils.getInt, so the value for a never-written "role" key
     * depends on SPUtils.
     */
    var role: Int = 0
        get() = SPUtils.getInt(appContext, "role", true)
        set(value) {
            field = value
            SPUtils.putInt(appContext, "role", value, true)
        }

    var isStudent: Boolean = false
        get() = SPUtils.getBoolean(appContext, "isStudent", false, true)
        set(value) {
            field = value
            SPUtils.putBoolean(appContext, "isStudent", value, true)
        }

    // Falls back to the persisted value while nothing is cached in memory.
    var token: String = ""
        get() {
            // An empty string means nothing is cached, so after token is set to "" every read goes
            // back to SPUtils.getToken. The same rule holds for userId, username and avatar.
            if (field.isEmpty()) {
                return SPUtils.getToken(appContext)
            }
            return field
        }
        set(value) {
            field = value
            Log.w(TAG, "当前保存的 Token 已更新")
            SPUtils.putToken(appContext, value)
        }

    var userId: String = ""
        get() {
            if(field.isEmpty()) {
                return SPUtils.getString(appContext, "userId", "", true)
            }
            return field
        }
        set(value) {
            field = value
            Log.w(TAG, "当前保存的 userId 是 $value")
            SPUtils.putString(appContext, "userId", value, true)
        }

    var username: String = ""
        get() {
            if (field.isEmpty()) {
                return SPUtils.getString(appContext, "username", "", true)
            }
            return field
        }
        set(value) {
            field = value
            SPUtils.putString(appContext, "username", value, true)
        }
    var avatar: String = ""
        get() {
            if (field.isEmpty()) {
                return SPUtils.getString(appContext, "avatar", "", true)
            }
            return field
        }
        set(value) {
            field = value
            SPUtils.putString(appContext, "avatar", value, true)
        }

    /**
     * Each assignment goes through its setter, so the empty value is also written to storage and
     * reads fall back to it. The login flag, role and student flag are left as they are.
     */
    fun clear() {
        token = ""
        userId = ""
        username = ""
        avatar = ""
    }
}
