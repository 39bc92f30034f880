/*
 * Gson-mapped chat user record with all fields nullable; type defaults to null and is described as
 * holding ROLE_USER or ROLE_TEACHER.
 */
package app.chat

import com.google.gson.annotations.SerializedName

class UserInfo(
        //用户头想
        @SerializedName("avatar")
        val avatar: String?,
        //用户账号
        @SerializedName("userId")
        var userId: String?,
        //用户昵称
        @SerializedName("nickname")
        var nickname: String?,
        //user-普通用户 teacher-老师
        @SerializedName("type")
        val type: String? = null
) {
        companion object {
                const val ROLE_USER = "user"//普通用户
                const val ROLE_TEACHER = "teacher"//老师
        }
}
