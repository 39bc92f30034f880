/*
 * Holds one order deserialized by Gson from JSON keys matching the property names, with every
 * field nullable, and turns it into labelled rows for a detail screen. getSections builds two
 * DetailSection groups by calling getInfoItems and then getPriceItems. Those two rely on
 * formatEndTime, getDiscountAmount, getPlatformText and getCreateDateText to format single values.
 * Labels come from string resources through getString, money from formatRmbYuan, and times from
 * DateUtils.formatDateTime. Building the info rows writes "/" into an empty name or teacherName,
 * so the object changes after the first call.
 */
package app.comment

import android.text.TextUtils
import app.R
import app.extensions.formatRmbYuan
import app.extensions.getString
import app.zip.DateUtils
import com.google.gson.annotations.SerializedName

/**
 * name and teacherName are var so that getInfoItems can overwrite blanks with "/"; as a data
 * class, equals and hashCode then see the replaced values.
 */
data class OrderDetail(
    @SerializedName("accountId")
    val accountId: String?,
    @SerializedName("commented")
    val commented: Int?,
    @SerializedName("dataType")
    val dataType: Int?,
    @SerializedName("courseWorth")
    val courseWorth: Long?,
    @SerializedName("createAt")
    val createAt: Long?,
    @SerializedName("endAvailableTime")
    val endAvailableTime: Long?,
    @SerializedName("endTime")
    val endTime: Long?,
    @SerializedName("goodsId")
    val goodsId: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("outTradeNo")
    var outTradeNo: String?,
    @SerializedName("packagePrice")
    val packagePrice: Long?,
    @SerializedName("payDate")
    val payDate: Int?,
    @SerializedName("payStatus")
    var payStatus: Int?,
    @SerializedName("payTime")
    val payTime: Long?,
    @SerializedName("payUserAvatar")
    val payUserAvatar: String?,
    @SerializedName("payUserId")
    val payUserId: String?,
    @SerializedName("payUserMobile")
    val payUserMobile: Long?,
    @SerializedName("payUserName")
    val payUserName: String?,
    @SerializedName("platformType")
    val platformType: Int?,
    @SerializedName("realTotalFee")
    val realTotalFee: Long?,
    @SerializedName("remainingSeconds")
    val remainingSeconds: Int?,
    @SerializedName("remark")
    val remark: String?,
    @SerializedName("sendStatus")
    val sendStatus: Int?,
    @SerializedName("shouldTotalFee")
    val shouldTotalFee: Long?,
    @SerializedName("teacherId")
    val teacherId: String?,
    @SerializedName("teacherName")
    var teacherName: String?,
    @SerializedName("toNormalUserId")
    val toNormalUserId: String?,
    @SerializedName("unbanStatus")
    val unbanStatus: Int?,
    @SerializedName("updateAt")
    val updateAt: String?,
    @SerializedName("updateBy")
    val updateBy: String?

) {
    // Within this class only TYPE_PAID is read, by isCommentable.
    companion object {
        const val DEFAULT_LIMIT = 100
        const val TYPE_NONE = 0
        const val STATUS_REFUNDED = -2
        const val TYPE_PAID = 1
        const val TYPE_GROUP = 1

        const val STATE_PENDING = 0
        const val STATE_DEFAULT = 0
        const val STATE_ACTIVE = 1
        const val STATE_CLOSED = 2
    }

    fun getInfoItems(): MutableList<DetailItem> {
        val items = mutableListOf<DetailItem>()
        // TextUtils.isEmpty is true for both null and "", so either one becomes "/"; the elvis
        // below is there because a var property cannot be smart-cast.
        if (TextUtils.isEmpty(name))
            name = "/"
        items.add(DetailItem(getString(R.string.order_label_name), name ?: "/"))

        if (TextUtils.isEmpty(teacherName))
            teacherName = "/"
        items.add(DetailItem(getString(R.string.order_label_teacher_name), teacherName ?: "/"))
        // Shows the larger of the course worth and the amount due
        val wroth = if (courseWorth == null) "/" else if (courseWorth < (shouldTotalFee ?: 0L))
            "${(shouldTotalFee ?: 0L).formatRmbYuan()}元" else "${courseWorth.formatRmbYuan()}元"
        // wroth is "/" only when courseWorth is null, and a null shouldTotalFee counts as 0. So
        // courseWorth 3000 with a fee of 5000 shows the 5000 amount, while a present courseWorth
        // beats a missing fee.
        items.add(DetailItem(getString(R.string.order_label_course_worth), wroth))
        val end = formatEndTime()
        items.add(DetailItem(getString(R.string.order_label_end_time), end))
        return items
    }

    // Each call rebuilds both lists from the current fields, with info rows first and payment rows
    // second.
    fun getSections(): MutableList<DetailSection> {
        val items = mutableListOf<DetailSection>()
        items.add(DetailSection(getString(R.string.order_section_info), getInfoItems()))
        items.add(DetailSection(getString(R.string.order_section_payment), getPriceItems()))
        return items
    }


    fun getCreateDateText(): String {
        // A null createAt is passed on as 0 rather than shown as "/".
        return DateUtils.formatDateTime(createAt ?: 0)
    }

    // Clamps at zero: fees of 5000 due and 4500 paid give 500, 4000 and 4500 give 0, and either
    // value null also gives 0.
    fun getDiscountAmount(): Long {
        return if (shouldTotalFee != null && realTotalFee != null) {
            val discount = shouldTotalFee - realTotalFee
            if (discount >= 0) discount else 0L
        } else 0L
    }

    fun formatEndTime(): String {
        val time = endTime ?: 0
        // A null endTime becomes 0, so null, zero and negative times all show "/".
        if (time > 0) {
            return DateUtils.formatDateTime(time)
        } else return "/"
    }

    fun getPriceItems(): MutableList<DetailItem> {
        val items = mutableListOf<DetailItem>()
        // A missing payer name or mobile shows as an empty string, unlike the "/" used in the info
        // rows.
        items.add(DetailItem(getString(R.string.order_label_pay_user_name), payUserName ?: ""))
        items.add(DetailItem(getString(R.string.order_label_pay_user_mobile), payUserMobile?.toString() ?: ""))
        // The row count follows the fees: both present gives seven rows, only shouldTotalFee gives
        // six with bare unit text for discount and paid amount, and no shouldTotalFee gives five.
        if (shouldTotalFee != null) {
            items.add(DetailItem(getString(R.string.order_label_should_total_fee), "${shouldTotalFee.formatRmbYuan()}元"))
            if (realTotalFee != null) {
                val discount = getDiscountAmount()
                // A zero discount shows "/" rather than a zero amount.
                items.add(DetailItem(getString(R.string.order_label_discount), if (discount <= 0) "/" else "${discount.formatRmbYuan()}元"))
                items.add(DetailItem(getString(R.string.order_label_real_total_fee), "${realTotalFee.formatRmbYuan()}元"))
            } else {
                items.add(DetailItem(getString(R.string.order_label_discount), "元"))
                items.add(DetailItem(getString(R.string.order_label_real_total_fee), "元"))
            }
        } else {
            items.add(DetailItem(getString(R.string.order_label_should_total_fee), "元"))
        }
        items.add(DetailItem(getString(R.string.order_label_platform), getPlatformText()))
        items.add(DetailItem(getString(R.string.order_label_create_time), getCreateDateText()))
        return items
    }

    fun getPlatformText(): String {

        // platformType 1 and 0 each get their own label; null and every other value fall to the
        // generic one.
        return if (platformType == 1) {
            getString(R.string.order_platform_1)
        } else if (platformType == 0) {
            getString(R.string.order_platform_0)
        } else {
            getString(R.string.order_platform_other)
        }
    }

    fun isCommentable(): Boolean {
        // True when commented is 1 or dataType is 1 or 2; null fields never match.
        return commented == TYPE_PAID || dataType == TYPE_PAID || dataType == 2
    }
}
