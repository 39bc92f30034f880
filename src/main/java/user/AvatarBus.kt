package user

import qk.i0_2
import se.e_2

/**
 * Same shape as OrderEvaluateBus, but the subject is built by e_2.K8 instead of c_2.J8.
 */
object AvatarBus {
    private val subject: e_2<String> = e_2.K8()

    fun post(avatarUrl: String) = subject.i(avatarUrl)

    fun observe(): i0_2<String> = subject
}
