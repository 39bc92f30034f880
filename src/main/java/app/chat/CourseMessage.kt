/*
 * Gson-mapped course package message whose nine fields are all nullable, so any key missing from
 * the JSON stays null. Only type and outTradeNo can be reassigned after parsing.
 */
package app.chat

import com.google.gson.annotations.SerializedName

data class CourseMessage(
        @SerializedName("type")
        var type: String?,
        @SerializedName("courseWorth")
        val courseWorth: Long?,
        @SerializedName("endTime")
        val endTime: Long?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("packageId")
        val packageId: String?,//课程包id
        @SerializedName("packagePrice")
        val packagePrice: Long?,
        @SerializedName("toUserNormalId")
        val toUserNormalId: String?,
        @SerializedName("toUserNormalName")
        val toUserNormalName: String?,
        @SerializedName("outTradeNo")
        var outTradeNo: String?
) {
        companion object {
                const val VALUE_ONE = "1"
                const val VALUE_TWO = "2"
                const val VALUE_HUNDRED = "100"
        }

        /**
         * Replaces the data-class default so the label reads CourseMsg rather than the class name;
         * add any new field here by hand.
         */
        override fun toString(): String {
                return "CourseMsg(type=$type, courseWorth=$courseWorth, endTime=$endTime, name=$name, packageId=$packageId, packagePrice=$packagePrice, toUserNormalId=$toUserNormalId, toUserNormalName=$toUserNormalName, outTradeNo=$outTradeNo)"
        }
}
