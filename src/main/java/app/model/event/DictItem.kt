package app.model.event

import com.google.gson.annotations.SerializedName

/**
 * One entry of a dictionary (grade, subject, teacher type, ...).
 */
data class DictItem(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?
)
