/*
 * Plain immutable request bodies, one data class per account call, so each gets value equality,
 * toString and copy from the compiler.
 */
package request

/** Bodies of the account calls of app.network.TeacherApi. */
data class PasswordLoginRequest(val mobile: String, val password: String)

data class SmsCodeLoginRequest(val mobile: String, val code: String)

data class RegisterRequest(val userName: String, val mobile: String, val password: String, val smsCode: String)

data class ResetPasswordRequest(val mobile: String, val password: String, val smsCode: String)

data class ModifyAvatarRequest(val avatarUrl: String, val userId: String)
