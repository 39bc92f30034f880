/*
 * Holds one sign-up record as parsed by Gson, with every field nullable, and turns its
 * followUpStatus into a label read from the app's string resources at call time. The type field
 * picks between the paid and the free label set, and the companion's code constants are what that
 * choice compares against.
 */
package app.model.event

import app.extensions.getString
import com.fentetia.xbx.teacher.R
import com.google.gson.annotations.SerializedName

data class SignUpRecord(
    @SerializedName("activityId")
    val activityId: String?,
    @SerializedName("followUpStatus")
    val followUpStatus: Int?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("mobile")
    val mobile: String?,
    @SerializedName("outTradeNo")
    val outTradeNo: String?,
    @SerializedName("payStatus")
    val payStatus: Int?,
    @SerializedName("recommendPersonId")
    val recommendPersonId: String?,
    @SerializedName("signUpTime")
    val signUpTime: String?,
    @SerializedName("username")
    val username: String?,
    @SerializedName("type")
    val type: Int?
) {


    companion object {
        // 是否付费（1=付费，2=免费）
        const val TYPE_PAID = 1
        const val TYPE_FREE = 2

        /**
         * The pay and follow-up code sets both use 1 to 5. Which set applies depends on type.
         */
        const val PAY_STATUS_PENDING = 1
        /**
         * Only the first four paid codes are compared by name; 5 reaches the else branch, which
         * gives the same invalid label.
         */
        const val PAY_STATUS_POTENTIAL = 2
        const val PAY_STATUS_NEGOTIATION = 3
        const val PAY_STATUS_DEAL = 4
        const val PAY_STATUS_INVALID = 5

        /**
         * These are numerically equal to the paid codes, so the same value reads differently:
         * followUpStatus 3 gives the negotiation label on a paid record and the not-contacted
         * label on a free one.
         */
        const val FOLLOW_UP_PENDING = 1
        const val FOLLOW_UP_POTENTIAL = 2
        const val FOLLOW_UP_NOT_CONTACTED = 3
        const val FOLLOW_UP_ARRANGED = 4
        const val FOLLOW_UP_COMPLETE = 5


    }



    /**
     * 获取跟进状态文本，付费与免费记录使用不同文案
     */
    fun getFollowUpText(): String {
        // Any type other than TYPE_PAID, including null, uses the free-record labels.
        return if (type == TYPE_PAID) {
            // Paid records compare followUpStatus, not payStatus, with the PAY_STATUS_ codes. An
            // unmatched or null value gets the invalid label.
            when {
                // A when with no subject compares the nullable Int to each constant, so a null
                // status matches none of them and falls through to else.
                followUpStatus == PAY_STATUS_PENDING -> getString(R.string.pay_pending)
                followUpStatus == PAY_STATUS_POTENTIAL -> getString(R.string.pay_potentia)
                followUpStatus == PAY_STATUS_NEGOTIATION -> getString(R.string.pay_negotiation)
                followUpStatus == PAY_STATUS_DEAL -> getString(R.string.pay_deal)
                else -> getString(R.string.pay_invalid)
            }
        } else {
            // An unmatched or null followUpStatus gets the audition-complete label, the same as
            // FOLLOW_UP_COMPLETE.
            when {
                followUpStatus == FOLLOW_UP_PENDING -> getString(R.string.free_pending)
                followUpStatus == FOLLOW_UP_POTENTIAL -> getString(R.string.free_potential)
                followUpStatus == FOLLOW_UP_NOT_CONTACTED -> getString(R.string.free_not_contacted)
                followUpStatus == FOLLOW_UP_ARRANGED -> getString(R.string.free_audition_arranged)
                else -> getString(R.string.free_audition_complete)
            }
        }
    }
}
