/*
 * Shows and hides a view depending on whether a text field holds anything other than blanks. It
 * does this by fading the view's alpha between 0 and 1 and widening it between 29 and 58 dp over
 * the same 200 ms. A text watcher reports blankness before and after each edit to
 * updateEmptyState. That method acts only when the state flips: it starts the composite animation
 * on the way to non-empty and reverses it on the way to empty. The composite drives an alpha
 * animator and a width animator side by side. One listener on the width animator shows the view
 * when either direction begins and hides it at the end if the field is then empty.
 */
package app.conversation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.text.Editable
import android.view.View
import android.widget.EditText
import app.extensions.dpToPx
import app.extensions.getRealText
import app.extensions.setVisible
import app.text.TextWatcherAdapter

/**
 * Fades and widens [target] in while [input] has text other than blanks and reverses the animation
 * when it has none.
 */
class ClearButtonAnimator(
    input: EditText,
    private val target: View
) {
    /**
     * Both animators use this duration, so the width animation, which carries the listener, ends
     * together with the fade.
     */
    companion object {
        private const val ANIMATION_DURATION = 200L
    }

    /**
     * Starts as false, so the first report of blank text counts as a change and calls reverse()
     * before start() has ever run.
     */
    private var isEmpty: Boolean = false
    private val animator: AnimationControl
    private val listener: AnimatorListenerAdapter

    init {
        listener = object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                target setVisible true
            }

            // Runs at the end of both directions and checks the text at that moment rather than
            // when reverse is called, so the view stays visible while it shrinks and fades, and is
            // hidden only if the field is still empty.
            override fun onAnimationEnd(animation: Animator?) {
                if (input.getRealText().isEmpty()) {
                    target setVisible false
                }
            }
        }

        val composite = CompositeAnimator()
        composite.addListener(listener)
        animator = composite

        input.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                updateEmptyState(s.isBlank())
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Reports the state before the edit. afterTextChanged then reports the state after
                // it, and the guard in updateEmptyState drops the repeat. Blanks alone count as
                // empty, as the end listener and the send button take them.
                updateEmptyState(s.isBlank())
            }
        })
    }

    /**
     * Drops repeated reports of the same state, so typing into a field that already has text does
     * not restart the animation; only a flip between empty and non-empty starts or reverses it.
     */
    private fun updateEmptyState(empty: Boolean) {
        if (isEmpty == empty) {
            return
        }
        isEmpty = empty
        if (!isEmpty) {
            animator.start()
        } else {
            animator.reverse()
        }
    }

    interface AnimationControl {
        fun addListener(listener: Animator.AnimatorListener)
        fun removeListener(listener: Animator.AnimatorListener)
        fun start()
        fun reverse()
    }

    inner class AlphaAnimator : AnimationControl {
        private val animator: ObjectAnimator = ObjectAnimator
            .ofFloat(target, "alpha", 0.0f, 1.0f)
            .also { it.duration = ANIMATION_DURATION }

        override fun addListener(listener: Animator.AnimatorListener) {
            animator.addListener(listener)
        }

        override fun removeListener(listener: Animator.AnimatorListener) {
            animator.removeListener(listener)
        }

        override fun start() {
            animator.start()
        }

        override fun reverse() {
            animator.reverse()
        }
    }

    inner class WidthAnimator : AnimationControl {
        private val animator: ValueAnimator = ValueAnimator
            .ofInt(29.dpToPx(), 58.dpToPx())
            .also {
                // Writes each animated width into the layout params and assigns them back so the
                // view is laid out again; at an interpolated fraction of 0.5 the width is halfway
                // between the pixel values of 29 dp and 58 dp.
                it.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        val width = animation.animatedValue as Int
                        val p = target.layoutParams
                        p.width = width
                        target.layoutParams = p
                    }
                })
                it.duration = ANIMATION_DURATION
            }

        override fun addListener(listener: Animator.AnimatorListener) {
            animator.addListener(listener)
        }

        override fun removeListener(listener: Animator.AnimatorListener) {
            animator.removeListener(listener)
        }

        override fun start() {
            animator.start()
        }

        override fun reverse() {
            animator.reverse()
        }
    }

    // Runs both animations together; listeners are attached to the width animation only
    inner class CompositeAnimator : AnimationControl {
        private val alphaAnimator = AlphaAnimator()
        private val widthAnimator = WidthAnimator()

        override fun addListener(listener: Animator.AnimatorListener) {
            widthAnimator.addListener(listener)
        }

        override fun removeListener(listener: Animator.AnimatorListener) {
            widthAnimator.removeListener(listener)
        }

        override fun start() {
            alphaAnimator.start()
            widthAnimator.start()
        }

        override fun reverse() {
            alphaAnimator.reverse()
            widthAnimator.reverse()
        }
    }
}
