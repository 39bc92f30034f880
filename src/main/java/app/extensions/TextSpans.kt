/*
 * Wraps text in SpannableString copies carrying size, color, bold, strikethrough or click spans,
 * each covering the whole text from 0 to its length. styled, color and clickable start from any
 * CharSequence and return a new Spannable. bold and strikethrough add a span to the Spannable they
 * are called on and return that same object, so they chain after the others.
 */
package app.extensions

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ColorRes
import app.zip.ColorClickableSpan
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Spannable extensions:
 * - styled spans
 * - clickable spans
 * - common style helpers
 */
internal fun CharSequence.styled(size: Int, @ColorRes color: Int): Spannable =
    SpannableString(this).apply {
        setSpan(AbsoluteSizeSpan(size), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The color argument is a resource id, so it goes through getColor before it reaches the
        // span.
        setSpan(ForegroundColorSpan(getColor(color)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

internal fun CharSequence.color(@ColorRes color: Int): Spannable =
    SpannableString(this).apply {
        setSpan(ForegroundColorSpan(getColor(color)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

/**
 * This changes the receiver instead of copying it, so calling it on a shared Spannable also
 * changes that instance.
 */
internal fun Spannable.bold(): Spannable = apply {
    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

internal fun Spannable.strikethrough(): Spannable = apply {
    setSpan(StrikethroughSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

internal fun CharSequence.clickable(@ColorRes color: Int, block: () -> Unit): Spannable {
    // Clicks are pushed into this subject instead of running block directly, so they pass through
    // throttleEvents before block runs.
    val publisher = PublishSubject.create<View>()

    return SpannableString(this).apply {
        setSpan(
            object : ColorClickableSpan(color) {
                override fun onClick(v: View) {
                    publisher.onNext(v)
                }
            },
            0,
            length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // The subscription is made once, when the span is built, so clicks from any view showing
        // this text reach block through this one chain.
        publisher.throttleEvents().subscribe { block() }
    }
}
