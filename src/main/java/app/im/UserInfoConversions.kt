/*
 * Converts between user models: IMUserInfo to a TIM full profile, and a company teacher to
 * IMUserInfo with empty-string defaults and gender 2.
 */
package app.im

import com.tencent.imsdk.v2.V2TIMUserFullInfo

fun IMUserInfo.toIMUserInfo(): V2TIMUserFullInfo {
    return V2TIMUserFullInfo().apply {
        setNickname(this@toIMUserInfo.nickname)
        setFaceUrl(this@toIMUserInfo.avatar)
        setGender(if (this@toIMUserInfo.gender != 1) 2 else 1)
    }
}

fun IMCompanyTeacher.toIMUserInfo(): IMUserInfo {
    return IMUserInfo(
        userId = id ?: "",
        nickname = username ?: "",
        avatar = avatarUrl ?: "",
        gender = 2
    )
}
