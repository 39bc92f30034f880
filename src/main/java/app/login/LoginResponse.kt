package app.login

import app.model.event.User

/** The data of passwordLogin / smsCodeLogin: the token, the user and the IM user signature. */
data class LoginResponse(val token: String, val user: User, val txsign: String?)
