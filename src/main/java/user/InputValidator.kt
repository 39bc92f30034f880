/*
 * Checks login form input: each validator returns a localized error message, or null when the
 * input passes, and the two helpers test a string against a character pattern.
 */
package user

import android.text.TextUtils
import app.extensions.getString
import com.fentetia.xbx.teacher.R
import java.util.regex.Pattern

object InputValidator {
    fun validatePassword(password: String): String? {
        return when {
            TextUtils.isEmpty(password) -> getString(R.string.please_input_password)
            // Only the length counts here, so 7 characters fail and 8 pass.
            password.length < 8 -> getString(R.string.wrong_password)
            else -> null
        }
    }

    fun validatePhone(phone: String): String? {
        return when {
            TextUtils.isEmpty(phone) -> getString(R.string.please_input_phone)
            phone.length != 11 -> getString(R.string.wrong_phone)
            else -> null
        }
    }

    fun isLetters(password: String): Boolean {
        val regex = "^[A-Za-z]+$"
        val p = Pattern.compile(regex)
        val m = p.matcher(password)
        return m.matches()
    }

    fun isDigits(str: String?): Boolean {
        // With * an empty string matches, so isDigits is true for it, while isLetters needs at
        // least one letter.
        val regex = "[0-9]*"
        val p = Pattern.compile(regex)
        val m = p.matcher(str)
        return m.matches()
    }
}
