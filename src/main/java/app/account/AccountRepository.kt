/*
 * Wraps TeacherApi calls as Observables for password, SMS, registration, avatar, logout,
 * dictionary, event and login requests. Each method builds the request and passes the raw response
 * through convertMini, NetworkTransform or PagerNetworkTransform. Where a payload is needed it
 * unwraps data, then finishes with applySchedulers. Both login methods share UserLoginMapper,
 * which writes the session into TokenStore, UserDataStore and SignStore, tags the crash reporter
 * and starts IM login. getAllDictionaries merges the seven dictionary streams into one holder.
 */
package app.account

import api.getApiManager
import request.ModifyAvatarRequest
import request.ResetPasswordRequest
import request.PasswordLoginRequest
import request.RegisterRequest
import request.SmsCodeLoginRequest
import app.auth.TokenStore
import app.im2.ImManager
import app.extensions.applySchedulers
import app.extensions.convertMini
import app.im.IMUserInfo
import app.login.LoginResponse
import app.model.event.DictItem
import app.model.event.Event
import app.model.event.EventListHolder
import app.model.event.EventTopData
import app.model.event.SignUpRecord
import app.model.event.User
import app.net.BaseResponse
import app.net.NetworkTransform
import app.net.PagerNetworkTransform
import app.network.TeacherApi
import core.CrashReporter
import app.sign.SignStore
import app.user.UserDataStore
import com.tencent.mars.xlog.Log
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class AccountRepository {
    /**
     * Created on first access and reused afterwards, so each repository instance calls
     * createService once.
     */
    private val service: TeacherApi by lazy {
        getApiManager().createService(TeacherApi::class.java)
    }

    /**
     * 修改密码
     */
    fun changePassword(mobile: String, password: String, smsCode: String): Observable<BaseResponse> {
        val request = ResetPasswordRequest(mobile, password, smsCode)
        // The new password is saved locally only inside doOnNext, that is, when the stream emits a
        // response; an error from the call or from convertMini skips the save.
        val origin = service.resetPassword(request)
            .convertMini()
            .doOnNext { response ->
                UserDataStore.instance.savePassword(password)
            }
        return origin.applySchedulers()
    }

    /**
     * PagerNetworkTransform unwraps the response and map keeps only its data list, so subscribers
     * receive plain DictItem lists; the six other dictionary getters below repeat this chain with
     * a different endpoint.
     */
    fun getEducationDic(): Observable<List<DictItem>> {
        val origin = service.getEducationDict()
            .compose(PagerNetworkTransform(DictItem::class.java))
            .map { it.data }
        return origin.applySchedulers()
    }

    fun getMiddleGradeDic(): Observable<List<DictItem>> {
        val origin = service.getMiddleGradeDict()
            .compose(PagerNetworkTransform(DictItem::class.java))
            .map { it.data }
        return origin.applySchedulers()
    }

    fun getPlatformLevelDic(): Observable<List<DictItem>> {
        val origin = service.getPlatformLevelDict()
            .compose(PagerNetworkTransform(DictItem::class.java))
            .map { it.data }
        return origin.applySchedulers()
    }

    fun getPrimaryGradeDic(): Observable<List<DictItem>> {
        val origin = service.getPrimaryGradeDict()
            .compose(PagerNetworkTransform(DictItem::class.java))
            .map { it.data }
        return origin.applySchedulers()
    }

    fun getSubjectDic(): Observable<List<DictItem>> {
        val origin = service.getSubjectDict()
            .compose(PagerNetworkTransform(DictItem::class.java))
            .map { it.data }
        return origin.applySchedulers()
    }

    fun getTeacherGradeDic(): Observable<List<DictItem>> {
        val origin = service.getTeacherGradeDict()
            .compose(PagerNetworkTransform(DictItem::class.java))
            .map { it.data }
        return origin.applySchedulers()
    }

    fun getTeacherTypeDic(): Observable<List<DictItem>> {
        val origin = service.getTeacherTypeDict()
            .compose(PagerNetworkTransform(DictItem::class.java))
            .map { it.data }
        return origin.applySchedulers()
    }

    /**
     * Subscribes to all seven getters, and zip emits once each has produced an item, pairing first
     * items by list position; if any source errors, the combined stream errors and no holder is
     * emitted. This method adds no applySchedulers, because each source already applies its own.
     */
    fun getAllDictionaries(): Observable<EventListHolder> {
        val observables = listOf(
            getPrimaryGradeDic(),
            getMiddleGradeDic(),
            getSubjectDic(),
            getTeacherTypeDic(),
            getEducationDic(),
            getTeacherGradeDic(),
            getPlatformLevelDic()
        )
        return Observable.zip(
            observables[0],
            observables[1],
            observables[2],
            observables[3],
            observables[4],
            observables[5],
            observables[6],
            { primaryGrade, middleGrade, subject, teacherType, education, teacherGrade, platformLevel ->
                EventListHolder().apply {
                    // The lambda parameters follow list order, so item 0 (primary grade) lands in
                    // activeItems and item 6 (platform level) in archivedItems; reordering the
                    // list above changes which field gets which dictionary.
                    activeItems = primaryGrade
                    completedItems = middleGrade
                    cancelledItems = subject
                    draftItems = teacherType
                    upcomingItems = education
                    expiredItems = teacherGrade
                    archivedItems = platformLevel
                }
            }
        )
    }

    /**
     * status and pager are passed to the endpoint unchanged, and only the page's item list reaches
     * the subscriber.
     */
    fun getEventCenterList(status: Int, pager: Int): Observable<List<Event>> {
        val origin = service.getEventCenterList(status, pager)
            .compose(PagerNetworkTransform(Event::class.java))
            .map { it.data }
        return origin.applySchedulers()
    }

    fun getEventTopData(activityId: String, userId: String): Observable<EventTopData> {
        // data!! turns a null payload into a NullPointerException, which RxJava delivers to the
        // subscriber as onError instead of an item.
        val origin = service.getActivityStatistics(activityId, userId)
            .compose(NetworkTransform(EventTopData::class.java))
            .map { it.data!! }
        return origin.applySchedulers()
    }

    fun getEventData(
        activityId: String,
        recommendUserId: String,
        pager: Int
    ): Observable<List<SignUpRecord>> {
        val origin = service.getEventData(activityId, recommendUserId, pager)
            .compose(PagerNetworkTransform(SignUpRecord::class.java))
            .map { it.data }
        return origin.applySchedulers()
    }

    /**
     * 发送验证码
     */
    fun sendSmsCode(mobile: String): Observable<BaseResponse> {
        val origin = service.sendSmsCode(mobile).convertMini()
        return origin.applySchedulers()
    }

    /**
     * 验证码登录
     */
    fun loginByCode(mobile: String, code: String): Observable<User> {
        val request = SmsCodeLoginRequest(mobile, code)
        // This is the same chain as loginByPassword: a missing payload errors at data!!, otherwise
        // UserLoginMapper stores the session and yields the User.
        val origin = service.smsCodeLogin(request)
            .compose(NetworkTransform(LoginResponse::class.java))
            .map { it.data!! }
            .map(UserLoginMapper())
        return origin.applySchedulers()
    }

    /**
     * 用户注册
     */
    fun register(
        userName: String,
        mobile: String,
        password: String,
        smsCode: String
    ): Observable<BaseResponse> {
        val request = RegisterRequest(userName, mobile, password, smsCode)
        val origin = service.register(request).convertMini()
        return origin.applySchedulers()
    }

    /**
     * 修改头像
     */
    fun uploadAvatar(uploadAvatar: ModifyAvatarRequest): Observable<BaseResponse> {
        val origin = service.modifyAvatar(uploadAvatar).convertMini()
        return origin.applySchedulers()
    }

    /**
     * 密码登录
     */
    fun loginByPassword(mobile: String, password: String): Observable<User> {
        val request = PasswordLoginRequest(mobile, password)
        val origin = service.passwordLogin(request)
            .compose(NetworkTransform(LoginResponse::class.java))
            .map { it.data!! }
            .map(UserLoginMapper())
        return origin.applySchedulers()
    }

    fun logout(): Observable<BaseResponse> {
        val origin = service.logout().convertMini()
        return origin.applySchedulers()
    }

    /**
     * Runs once per emitted login response, mapping it to its User and writing session state as
     * side effects.
     */
    class UserLoginMapper : Function<LoginResponse, User> {
        override fun apply(response: LoginResponse): User {
            val token = response.token
            TokenStore.token = token
            val user = response.user
            TokenStore.isLoggedIn = true
            // Missing fields fall back to empty strings, and gender falls back to 1; a user with
            // sex null and no avatar reaches IM with gender 1 and avatar "".
            val userId = user.id ?: ""
            val username = user.username ?: ""
            val avatar = user.avatarUrl ?: ""
            val gender = user.sex ?: 1
            val txSign = response.txsign ?: ""
            Log.d("Robin", "用户 --> $userId，$username 登录成功")
            // The sign is a credential, so only whether it was returned is logged
            Log.d("Robin", "登录时服务器返回的 txsign -> ${if (txSign.isEmpty()) "" else "***"}")
            // saveUser receives the raw user object, while TokenStore below gets the defaulted
            // values, so an absent id is stored there as "".
            UserDataStore.instance.saveUser(user)
            TokenStore.userId = userId
            TokenStore.username = username
            TokenStore.avatar = user.avatarUrl ?: ""
            // The crash reporter is tagged with the same userId, which may be empty.
            CrashReporter.setUserId(userId)
            SignStore.saveTxSign(txSign)
            // The profile update is passed to login as a callback, so it is sent only when that
            // call invokes it.
            ImManager.login { ImManager.updateSelfInfo(IMUserInfo(userId, username, avatar, gender)) }
            return user
        }
    }
}
