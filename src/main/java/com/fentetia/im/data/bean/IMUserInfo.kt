/*
 * Aliases the IM user model and adds accessors that turn a null id, nickname or avatar into an
 * empty string.
 */
package com.fentetia.im.data.bean

/**
 * The chat partner as the chat screens pass it on: the IM user model.
 */
typealias IMUserInfo = app.im.IMUserInfo

val IMUserInfo.userIdValue: String get() = userId.orEmpty()
val IMUserInfo.nicknameValue: String get() = nickname.orEmpty()
val IMUserInfo.avatarValue: String get() = avatar.orEmpty()
