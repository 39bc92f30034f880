/*
 * Gson model of a teacher record whose fields are all nullable; toIMUserInfo turns it into an
 * IMUserInfo, replacing nulls with empty strings.
 */
package app.im

import com.google.gson.annotations.SerializedName

data class IMCompanyTeacher(

    @SerializedName("avatarUrl")
    val avatarUrl: String?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("typeId")
    val typeId: String?,

    @SerializedName("typeName")
    val typeName: String?,

    @SerializedName("username")
    val username: String?,

    @SerializedName("proficientSubject")
    val proficientSubject: String?,

    @SerializedName("teachingRange")
    val teachingRange: String?
)
