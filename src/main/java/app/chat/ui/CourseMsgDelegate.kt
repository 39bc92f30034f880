/*
 * Draws a course message in the chat as a price card with an operator label and icon, the course
 * name, an end-time line and a styled price. bind casts the message content to CourseMessage and
 * stores both it and the original message on the holder, which is created with this delegate's
 * callback. The course type string picks the label and the icon.
 */
package app.chat.ui

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import app.config2.R
import app.extensions.drawable
import app.extensions.formatRmbYuan
import app.extensions.getFormattedString
import app.extensions.getString
import app.extensions.spToPx
import app.extensions.bold
import app.extensions.styled
import app.im.ImMessage
import app.ui.binding2.ItemPriceRowBinding
import app.chat.CourseMessage
import app.chat.endTimeFormat

class CourseMsgDelegate(
    private val block: (CourseMessage, ImMessage) -> Unit,
) : MsgItemDelegate<TextMessageHolder> {

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): MsgViewHolder {
        val binding = ItemPriceRowBinding.inflate(inflater, parent, false)
        return TextMessageHolder(binding, block)
    }

    override fun bind(holder: TextMessageHolder, item: ImMessage) {
        // This cast expects content to be a CourseMessage; any other content throws
        // ClassCastException.
        val course = item.content as CourseMessage
        holder.msg = course
        holder.xbxMessage = item
        val binding = holder.binding


        // 1. 设定顶部操作

        val drawable: Drawable
        // Type "1" gets label H0 with icon K; "2" and "100" get labels w5 and x5 with icon L; any
        // other type gets icon L and an empty label.
        if (course.type == "1") {
            binding.tvOperator.text = getString(R.string.H0)
            drawable = drawable(R.drawable.K)

        } else if (course.type == "2") {
            binding.tvOperator.text = getString(R.string.w5)
            drawable = drawable(R.drawable.L)

        } else if (course.type == "100") {
            drawable = drawable(R.drawable.L)
            binding.tvOperator.text = getString(R.string.x5)
        } else {
            drawable = drawable(R.drawable.L)
            binding.tvOperator.text = ""
        }
        // setCompoundDrawables draws nothing until bounds are set, so the bounds take the
        // drawable's intrinsic size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        binding.tvOperator.setCompoundDrawables(drawable, null, null, null)

        // 2. 课程名
        binding.tvName.text = course.name

        // 3. 课时
        binding.tvTime.text = getFormattedString(R.string.E7, course.endTimeFormat())

        // 4. 售价
        val preDesignPrice = getString(R.string.K4).styled(10.spToPx, R.color.I4)
        // The price text is built from three spans in order: the label at 10sp in I4, then the
        // symbol at 13sp and the number at 21sp, both bold in c4.
        val priceSymbol = getString(R.string.e7).styled(13.spToPx, R.color.c4).bold()
        // A null package price shows as zero, formatted in yuan by formatRmbYuan.
        val priceNumber = (course.packagePrice ?: 0L).formatRmbYuan().styled(21.spToPx, R.color.c4).bold()
        val sb = SpannableStringBuilder()
        sb.append(preDesignPrice).append(priceSymbol).append(priceNumber)
        binding.tvPrice.text = sb
    }

}
