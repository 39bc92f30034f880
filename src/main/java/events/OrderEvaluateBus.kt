package events

import qk.i0_2
import se.c_2

/**
 * observe hands out this same subject, typed as i0_2, not a separate wrapper.
 */
object OrderEvaluateBus {
    private val subject: c_2<Boolean> = c_2.J8()

    fun post(flag: Boolean) = subject.i(flag)

    fun observe(): i0_2<Boolean> = subject
}
