/*
 * Builds an animator that turns an ImageView one full turn per second at constant speed and
 * repeats until cancelled; the caller starts it.
 */
package app.ui.loading

import android.animation.ObjectAnimator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView

private const val TAG = "LoadingDialog"

fun createRotationAnimator(ivLoading: ImageView): ObjectAnimator =
    ObjectAnimator.ofFloat(
        ivLoading,
        "rotation",
        0f,
        360f,
    ).apply {
        interpolator = LinearInterpolator()
        duration = 1000
        repeatCount = Animation.INFINITE
    }
