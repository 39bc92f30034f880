/*
 * Keeps the app's single Tencent IM session. initSdk registers a listener that turns SDK
 * connection events into ConnectStatus posts on statusStore. login signs in with the stored user
 * id and userSig and posts LoginStatus events. loggedIn is set as soon as an attempt starts, but
 * loginDone is set only when it succeeds, so blocks passed to login during an attempt wait in
 * pendingBlocks until success. After success the unread count is fetched, TRTC is woken, Xiaomi
 * push is registered and the user's role is fetched. An expired or rejected signature leads back
 * to login through fetchUserSig or a fresh sig request.
 */
package app.im2

import android.content.Context
import api.EnvironmentHolder
import app.auth.TokenStore
import app.call.CallManager
import push.OfflinePush
import app.extensions.requireAppContext
import app.extensions.uiScheduler
import app.im.IMUserInfo
import app.im.toIMUserInfo
import app.im3.ConversationObserver
import app.net.ApiObserver
import app.service.TeacherRepository
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.mars.xlog.Log
import userinfo.UserInfoFetcher
import java.util.concurrent.atomic.AtomicBoolean
import app.sign.SignStore
import io.reactivex.rxjava3.functions.Consumer

/**
 * 使用前必须先调用 [initSdk]
 */
object ImManager {
    /**
     * Set only by updateSelfInfo, before the SDK call, so it holds the last info passed there even
     * if the SDK update fails.
     */
    var selfUserInfo: IMUserInfo? = null
        private set

    /**
     * Shared status channel: the SDK listener and login callbacks post to it, and other code
     * subscribes to its observables.
     */
    val statusStore: ImStatusStore = ImStatusStore()

    val sessionManager: ConversationObserver = ConversationObserver()

    /**
     * Used by fetchUserSig; the retry after code 6017 builds its own TeacherRepository instead.
     */
    private val sigRepository = TeacherRepository()

    /**
     * True from the moment a login attempt starts, not only after success. It is cleared by
     * logout, by a login error and by sig expiry.
     */
    var loggedIn: AtomicBoolean = AtomicBoolean(false)
        private set

    /**
     * With loggedIn, this tells an attempt in progress (true, false) from a finished login (true,
     * true). It is reset by logout and by sig expiry.
     */
    private var loginDone = false
    /**
     * Blocks from login calls made while an attempt is in progress. They are drained on success
     * and cleared by logout. After a failure they stay queued for a later successful login.
     */
    private val pendingBlocks = mutableListOf<() -> Unit>()

    /**
     * 保存当前登录用户的角色
     */
    private object RoleConsumer : Consumer<IMUserInfo> {
        // Stores the fetched role in TokenStore, so code reading TokenStore.role sees the role of
        // the user who just logged in.
        override fun accept(userInfo: IMUserInfo) {
            TokenStore.role = userInfo.role
            Log.d("XBX-IM", "当前登录用户的角色:${userInfo.role}")
        }
    }

    /**
     * Runs only from the login success callback, after the caller's block and all queued blocks
     * have run.
     */
    private fun resetSession() {
        /* IM 登录成功后，重新唤醒 TRTC */
        CallManager.loginTrtc()
        // Xiaomi push registers after IM login; its token then reaches IM offline push.
        OfflinePush.registerXiaomiPush(requireAppContext())
    }

    /**
     * Does nothing when TokenStore reports no user. Otherwise it stores the new sig in SignStore
     * and calls login with no block. login returns at once if an attempt is already under way,
     * which is why onUserSigExpired clears the flags before calling this.
     */
    fun fetchUserSig() {
        if(!TokenStore.isLoggedIn) {
            Log.d("XBX-IM", "用户已经登出了，不用再去请求 userSig")
            return
        }
        sigRepository.getTXUserSign().subscribe(object : ApiObserver<String>() {
            override fun onNext(it: String) {
                SignStore.txUserSign = it
                login()
            }
        })
    }

    /**
     * Looks up the current TokenStore.userId. Only RoleConsumer is subscribed, so the result is
     * used just to store the role. It runs after each successful login and each successful
     * setSelfInfo.
     */
    fun fetchSelfInfo() {
        UserInfoFetcher().fetch(TokenStore.userId).subscribe(RoleConsumer)
    }

    /**
     * Each SDK connection callback maps to one ConnectStatus post; onSelfInfoUpdated only logs.
     * This is called again from login when the error code is 6013.
     */
    fun initSdk(context: Context) {
        val config = V2TIMSDKConfig()
        config.logLevel = 3
        V2TIMManager.getInstance().initSDK(context, EnvironmentHolder.current.sdkAppId, config, object : V2TIMSDKListener() {
            override fun onConnectFailed(code: Int, error: String?) {
                Log.i("XBX-IM", "IM Init onConnectFailed --> code:$code , error:$error")
                statusStore.postConnectStatus(ConnectStatus.FAILURE)
            }

            override fun onConnectSuccess() {
                Log.i("XBX-IM", "IM Init onConnectSuccess")
                statusStore.postConnectStatus(ConnectStatus.SUCCESS)
            }

            override fun onConnecting() {
                Log.i("XBX-IM", "IM Init onConnecting")
                statusStore.postConnectStatus(ConnectStatus.CONNECTING)
            }

            override fun onKickedOffline() {
                Log.i("XBX-IM", "IM Init onKickedOffline")
                statusStore.postConnectStatus(ConnectStatus.KICKED_OFFLINE)
            }

            override fun onSelfInfoUpdated(info: V2TIMUserFullInfo?) {
                Log.i("XBX-IM", "IM Init -> onSelfInfoUpdated")
            }

            override fun onUserSigExpired() {
                Log.i("XBX-IM", "IM Init onUserSigExpired")
                // 开发者需要向自己的服务器重新请求一个 userSig，无需调用 logout
                statusStore.postConnectStatus(ConnectStatus.USER_SIGNATURE_EXPIRED)
                // The SDK has ended the session: the login flags are cleared so that login, run
                // once the new sig arrives, logs in again.
                loggedIn.set(false)
                loginDone = false
                fetchUserSig()
            }

        })
    }

    /**
     * 登录 IM 用户系统
     */
    fun login(block: (() -> Unit)? = null) {
        // Both values are read when login is called, so callers that fetch a new sig store it in
        // SignStore before calling login.
        val userId = TokenStore.userId
        val userSign = SignStore.txUserSign
        // Example: login(a) starts an attempt, and login(b) arrives before onSuccess, so b is
        // queued. onSuccess runs a, then b. A later login(c) runs c at once.
        if (ImManager.loggedIn.get()) {
            // Logged in: run the block now; a login under way runs it when it succeeds.
            if (loginDone) block?.invoke() else block?.let { pendingBlocks.add(it) }
            return
        }
        Log.w("XBX-IM", "IM 登录时，userId: $userId")
        // Set before the SDK call, so a second login during the attempt queues its block instead
        // of starting a second SDK login.
        ImManager.loggedIn.set(true)
        statusStore.postUserEvent(LoginStatus.LOGGING)
        V2TIMManager.getInstance().login(userId, userSign, object : V2TIMCallback {
            override fun onSuccess() {
                Log.i("XBX-IM", "IM 登录用户成功")
                statusStore.postUserEvent(LoginStatus.SUCCESS)
                sessionManager.fetchTotalUnreadCount()
                loggedIn.set(true)
                loginDone = true
                block?.invoke()
                // The queue is copied and cleared before the blocks run. A block that calls logout
                // clears pendingBlocks, and doing that while iterating the list itself would fail.
                // A block that calls login runs its own block at once because loginDone is already
                // true.
                pendingBlocks.toList().also { pendingBlocks.clear() }.forEach { it() }
                resetSession()
                fetchSelfInfo()
            }

            // Queued blocks are left in place here; only the caller's block is carried into the
            // 6017 retry.
            override fun onError(code: Int, desc: String?) {
                Log.i("XBX-IM", "IM 登录 用户失败, code:$code, msg:$desc")
                // This must be cleared before the 6017 retry below; otherwise the retried login
                // would return at once.
                ImManager.loggedIn.set(false)
                statusStore.postUserEvent(LoginStatus.FAILURE)
                // Any code other than the two below ends with just the FAILURE post and the
                // cleared flag.
                when (code) {
                    // After 6017 a fresh userSig is fetched and login is retried with the same
                    // block.
                    6017 -> {
                        // 重新请求 userSig 后再次登录
                        TeacherRepository()
                                .getTXUserSign()
                                .observeOn(uiScheduler)
                                .subscribe(object : ApiObserver<String>() {
                                    override fun onNext(t: String) {
                                        SignStore.txUserSign = t
                                        login(block)
                                    }
                                })
                    }

                    // Clears login events and re-initialises the SDK. No new login attempt is
                    // started from here.
                    6013 -> {
                        /* 重新初始化 SDK */
                        statusStore.clearUserEvents()
                        ImManager.initSdk(requireAppContext())
                    }

                }
            }
        })
    }

    fun logout() {
        // The flag is cleared whether or not the SDK logout succeeds, so a later login is never
        // blocked by a failed logout.
        ImManager.loggedIn.set(false)
        loginDone = false
        // Blocks queued by an unfinished attempt are dropped here, so they never run after this
        // logout.
        pendingBlocks.clear()

        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            override fun onSuccess() {
                Log.d("XBX-IM", "IM 登出成功")
            }

            override fun onError(code: Int, desc: String?) {
                Log.e("XBX-IM", "IM 登出失败，code:$code, msg :$desc")
            }
        })
    }

    /**
     * On success the role is fetched again through fetchSelfInfo. On failure only a log line is
     * written, and selfUserInfo keeps the new value.
     */
    fun updateSelfInfo(userInfo: IMUserInfo) {
        selfUserInfo = userInfo
        V2TIMManager.getInstance()
                .setSelfInfo(userInfo.toIMUserInfo(), object : V2TIMCallback {
                    override fun onSuccess() {
                        Log.d("XBX-IM", "更新 IM 用户信息 success")
                        fetchSelfInfo()
                    }

                    override fun onError(code: Int, desc: String?) {
                        Log.d("XBX-IM", "更新 IM 用户信息 failure -> code:$code, msg:$desc")
                    }
                })
    }
}
