package app.extensions

import me.jessyan.autosize.utils.AutoSizeUtils
import java.math.BigDecimal

// Values of 10000 and above are shown in units of ten thousand, e.g. "1.5W"
fun Number.formatBig(): String {
    val value = toLong()
    // For example, 9999 gives "9999" and 12345 gives "1.2W".
    return if (value < 10000) value.toString() else "%.1fW".format(value / 10000f)
}

fun Number.dp() = AutoSizeUtils.dp2px(requireAppContext(), toFloat())

// Converts an amount in fen to a yuan string without trailing zeros
fun Long.rmbYuan(): String {
   val yuan = this / 100
   val cent = this % 100
    if(cent == 0L) return yuan.toString()
    // For example, 150 gives "1.5" (and -150 gives "-1.5").
    if(cent % 10 == 0L) return BigDecimal.valueOf(this / 10, 1).toPlainString()
    // For example, 105 gives "1.05", exact for any amount.
    return BigDecimal.valueOf(this, 2).toPlainString()
}

fun Number.sp() = AutoSizeUtils.sp2px(requireAppContext(), toFloat())
