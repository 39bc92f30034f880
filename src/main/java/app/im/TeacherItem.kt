/*
 * Gson-mapped teacher entry. When top equals 1, isTop is true and topText gives the cancel_top
 * string; any other value gives the set_top string.
 */
package app.im

import app.config2.ResourceIds
import app.extensions.getString
import com.google.gson.annotations.SerializedName

class TeacherItem {
    @SerializedName("commonWords")
    var commonWords: String? = null
    @SerializedName("id")
    var id: String? = null
    @SerializedName("teacherId")
    var teacherId: String? = null
    @SerializedName("top")
    var top: Int = 0

    var collapsed = true

    val isTop: Boolean
        get() = top == 1

    val topText: String
        get() = if (top == 1) getString(ResourceIds.string.cancel_top) else getString(ResourceIds.string.set_top)

    companion object {
        const val VALUE_ZERO = 0
        const val VALUE_ONE = 1
    }
}
