package app.im2

import qk.i0_2
import se.c_2
import se.e_2

/**
 * im 连接、用户登录的状态
 */
class ImStatusStore {

    private val connectSubject = c_2.J8<ConnectStatus>()
    private val userSubject = e_2.K8<LoginStatus>()

    fun getConnectStatus(): i0_2<ConnectStatus> {
        return connectSubject
    }

    fun getUserEvents(): i0_2<LoginStatus> {
        return userSubject
    }

    /**
     * ImManager calls this after login error 6013, just before it initialises the SDK again.
     */
    fun clearUserEvents() {
        userSubject.J8()
    }

    fun postConnectStatus(status: ConnectStatus) {
        connectSubject.i(status)
    }

    fun postUserEvent(status: LoginStatus) {
        userSubject.i(status)
    }
}
