package app.role

import app.config2.R
import app.extensions.getString

/**
 * The label of a sender's role code in chat rows.
 */
object RoleTexts {
    fun nameOf(role: Int): String = when (role) {
        1 -> getString(R.string.role_teacher)
        2 -> getString(R.string.role_user)
        else -> ""
    }
}
