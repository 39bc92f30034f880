package app.im

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 用户信息
 *
 * userId 用户ID
 * nickname 用户昵称
 * avatar   用户头像
 */

data class IMUserInfo(

    @SerializedName("userId")
    val userId: String,

    @SerializedName("nickname")
    val nickname: String,

    @SerializedName("avatar")
    val avatar: String,

    @SerializedName("gender")
    val gender: Int = 1,

    @SerializedName("role")
    val role: Int = 0

) : Serializable
