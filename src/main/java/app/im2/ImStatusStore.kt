/*
 * Carries IM status to subscribers over two relays. Connection events go through a PublishRelay,
 * so a subscriber sees only events posted after it subscribes. Login events go through a
 * ReplayRelay, so a late subscriber first receives every earlier LoginStatus.
 */
package app.im2

import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.ReplayRelay
import io.reactivex.rxjava3.core.Observable

/**
 * im 连接、用户登录的状态
 */
class ImStatusStore {

    private val connectSubject = PublishRelay.create<ConnectStatus>()
    private val userSubject = ReplayRelay.create<LoginStatus>()

    fun connectStatus(): Observable<ConnectStatus> {
        return connectSubject
    }

    fun loginStatus(): Observable<LoginStatus> {
        return userSubject
    }

    fun clearUserEvents() {
        userSubject.cleanupBuffer()
    }

    fun postConnectStatus(status: ConnectStatus) {
        connectSubject.accept(status)
    }

    fun postUserEvent(status: LoginStatus) {
        userSubject.accept(status)
    }
}
