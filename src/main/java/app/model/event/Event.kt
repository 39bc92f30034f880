/*
 * Event holds one event's details, with every field nullable and mapped to a JSON key through
 * SerializedName, and it can be passed as Serializable. Its methods turn the start and end times,
 * signUpType and status into display strings taken from string resources. getNewUserLimitText
 * builds on isOpenToAllUsers.
 */
package app.model.event

import app.extensions.getFormattedString
import app.extensions.getString
import app.zip.TimeFormat
import com.fentetia.xbx.teacher.R
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Event(
    @SerializedName("endTime")
    val endTime: Long?,
    @SerializedName("headerImageUrl")
    val headerImageUrl: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("recommendCommission")
    val recommendCommission: Int?,
    @SerializedName("shareDesc")
    val shareDesc: String?,
    @SerializedName("shareImageUrl")
    val shareImageUrl: String?,
    @SerializedName("shareTitle")
    val shareTitle: String?,
    @SerializedName("signUpCount")
    val signUpCount: Int?,
    @SerializedName("signUpType")
    val signUpType: Int?,
    @SerializedName("startTime")
    val startTime: Long?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("type")
    val type: Int?,
    @SerializedName("unifiedPrice")
    val unifiedPrice: Int?,
    @SerializedName("visitCount")
    val visitCount: Int?
) : Serializable {

    /**
     * 获取活动状态倒计时文本
     * @return 距离开始或结束的倒计时文本，已结束时为空
     */
    fun getCountdownText(): String {
        // Only endTime is required to be positive, so a zero or negative startTime still gives a
        // countdown. A missing time or a non-positive end time gives the data-error text instead.
        return if (endTime != null && startTime != null && endTime > 0) {
            // Both differences are measured from the current clock, so each call gives a fresh
            // result.
            val endTimeDiff = endTime - System.currentTimeMillis()
            val startTimeDiff = startTime - System.currentTimeMillis()

            // The start is checked before the end. For example, a start 5 minutes ahead shows the
            // start countdown. With the start past and the end 10 minutes ahead, it shows the end
            // countdown. With both past, the text is empty.
            when {
                startTimeDiff > 0 -> getFormattedString(R.string.distance_start, TimeFormat.formatCountdown(startTimeDiff))
                endTimeDiff > 0 -> getFormattedString(R.string.end_of_distance, TimeFormat.formatCountdown(endTimeDiff))
                else -> ""
            }
        } else {
            getString(R.string.data_error)
        }
    }

    /**
     * Only signUpType 1 marks an event as restricted, so null or any other value counts as open to
     * all users.
     */
    fun isOpenToAllUsers(): Boolean {
        return signUpType == null || signUpType != 1
    }

    fun getNewUserLimitText(): String {
        // The limit text is for signUp type 1 only; events open to all users (any other type,
        // null included) get a blank text.
        return if (isOpenToAllUsers()) "" else getString(R.string.limited_to_new_users)
    }

    /**
     * Status is matched against the companion constants 1 to 4. A null status or any other value
     * gives an empty string.
     */
    fun getStatusText(): String {
        return when {
            status == STATUS_NOT_STARTED -> getString(R.string.event_not_started)
            status == STATUS_UNDER_WAY -> getString(R.string.event_under_way)
            status == STATUS_COMPLETE -> getString(R.string.event_complete)
            status == STATUS_CANCELLED -> getString(R.string.event_cancel)
            else -> ""
        }
    }

    companion object {
        const val DEFAULT_LIMIT = 100

        // 活动状态
        const val STATUS_NOT_STARTED = 1
        const val STATUS_UNDER_WAY = 2
        const val STATUS_COMPLETE = 3
        const val STATUS_CANCELLED = 4
    }
}
