package app.account

import api.ApiManagerProvider
import app.account.request.AvatarUploadRequest
import app.account.request.ChangePasswordRequest
import app.account.request.ParentLoginRequest
import app.account.request.RegisterRequest
import app.account.request.SmsCodeLoginRequest
import app.auth.TokenStore
import app.im2.ImManager
import app.extensions.applySchedulers
import app.extensions.convertMini
import app.im.UserInfo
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
import qk.i0_2
import uk.o_2

class AccountRepository {
    /**
     * Created on first use, so constructing the repository does not touch the API manager.
     */
    private val service: TeacherApi by lazy {
        ApiManagerProvider.apiManager.create(TeacherApi::class.java)
    }

    /**
     * 修改密码
     */
    fun changePassword(mobile: String, password: String, smsCode: String): i0_2<BaseResponse> {
        val request = ChangePasswordRequest(mobile, password, smsCode)
        // The stored password is the value sent in the request, not one read from the response.
        val origin = service.changePassword(request)
            .convertMini()
            .m2 { response ->
                UserDataStore.instance.savePassword(password)
            }
        return origin.applySchedulers()
    }

    fun getEducationDic(): i0_2<List<DictItem>> {
        val origin = service.getEducationDic()
            .B0(PagerNetworkTransform(DictItem::class.java))
            .a4 { it.data }
        return origin.applySchedulers()
    }

    fun getMiddleGradeDic(): i0_2<List<DictItem>> {
        val origin = service.getMiddleGradeDic()
            .B0(PagerNetworkTransform(DictItem::class.java))
            .a4 { it.data }
        return origin.applySchedulers()
    }

    fun getPlatformLevelDic(): i0_2<List<DictItem>> {
        val origin = service.getPlatformLevelDic()
            .B0(PagerNetworkTransform(DictItem::class.java))
            .a4 { it.data }
        return origin.applySchedulers()
    }

    fun getPrimaryGradeDic(): i0_2<List<DictItem>> {
        val origin = service.getPrimaryGradeDic()
            .B0(PagerNetworkTransform(DictItem::class.java))
            .a4 { it.data }
        return origin.applySchedulers()
    }

    fun getSubjectDic(): i0_2<List<DictItem>> {
        val origin = service.getSubjectDic()
            .B0(PagerNetworkTransform(DictItem::class.java))
            .a4 { it.data }
        return origin.applySchedulers()
    }

    fun getTeacherGradeDic(): i0_2<List<DictItem>> {
        val origin = service.getTeacherGradeDic()
            .B0(PagerNetworkTransform(DictItem::class.java))
            .a4 { it.data }
        return origin.applySchedulers()
    }

    fun getTeacherTypeDic(): i0_2<List<DictItem>> {
        val origin = service.getTeacherTypeDic()
            .B0(PagerNetworkTransform(DictItem::class.java))
            .a4 { it.data }
        return origin.applySchedulers()
    }

    fun getAllDictionaries(): i0_2<EventListHolder> {
        val observables = listOf(
            getPrimaryGradeDic(),
            getMiddleGradeDic(),
            getSubjectDic(),
            getTeacherTypeDic(),
            getEducationDic(),
            getTeacherGradeDic(),
            getPlatformLevelDic()
        )
        // The seven sources are positional: the lambda parameters take them in list order, so
        // reordering the list changes which field each dictionary fills.
        return i0_2.r8(
            observables[0],
            observables[1],
            observables[2],
            observables[3],
            observables[4],
            observables[5],
            observables[6],
            { primaryGrade, middleGrade, subject, teacherType, education, teacherGrade, platformLevel ->
                EventListHolder().apply {
                    // Field names do not follow the dictionaries: primaryGrade goes to
                    // activeItems, middleGrade to completedItems, and so on down the list.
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

    fun getEventCenterList(status: Int, pager: Int): i0_2<List<Event>> {
        val origin = service.getEventCenterList(status, pager)
            .B0(PagerNetworkTransform(Event::class.java))
            .a4 { it.data }
        return origin.applySchedulers()
    }

    fun getEventTopData(activityId: String, userId: String): i0_2<EventTopData> {
        val origin = service.getEventTopData(activityId, userId)
            .B0(NetworkTransform(EventTopData::class.java))
            .a4 { it.data }
        return origin.applySchedulers()
    }

    fun getEventData(
        activityId: String,
        recommendUserId: String,
        pager: Int
    ): i0_2<List<SignUpRecord>> {
        val origin = service.getEventData(activityId, recommendUserId, pager)
            .B0(PagerNetworkTransform(SignUpRecord::class.java))
            .a4 { it.data }
        return origin.applySchedulers()
    }

    /**
     * 发送验证码
     */
    fun sendSmsCode(mobile: String): i0_2<BaseResponse> {
        val origin = service.sendSmsCode(mobile).convertMini()
        return origin.applySchedulers()
    }

    /**
     * 验证码登录
     */
    fun loginByCode(mobile: String, code: String): i0_2<User> {
        val request = SmsCodeLoginRequest(mobile, code)
        // Storing the token, user and sign and starting IM login all happen in UserLoginMapper,
        // not here.
        val origin = service.loginByCode(request)
            .B0(NetworkTransform(LoginResponse::class.java))
            .a4 { it.data }
            .a4(UserLoginMapper())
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
    ): i0_2<BaseResponse> {
        val request = RegisterRequest(userName, mobile, password, smsCode)
        val origin = service.register(request).convertMini()
        return origin.applySchedulers()
    }

    /**
     * 修改头像
     */
    fun uploadAvatar(uploadAvatar: AvatarUploadRequest): i0_2<BaseResponse> {
        val origin = service.modifyAvatar(uploadAvatar).convertMini()
        return origin.applySchedulers()
    }

    /**
     * 长辈登录
     */
    fun loginAsParent(mobile: String, password: String): i0_2<User> {
        val request = ParentLoginRequest(mobile, password)
        // Same mapper as the code login, so both login paths leave the same stored state.
        val origin = service.parentLogin(request)
            .B0(NetworkTransform(LoginResponse::class.java))
            .a4 { it.data }
            .a4(UserLoginMapper())
        return origin.applySchedulers()
    }

    fun getUserInfo(): i0_2<BaseResponse> {
        val origin = service.logout().convertMini()
        return origin.applySchedulers()
    }

    /**
     * Maps a login response to its User and, while doing so, stores the token, login flag, user
     * id, name, avatar and sign, then starts IM login.
     */
    class UserLoginMapper : o_2<LoginResponse, User> {
        override fun apply(response: LoginResponse): User {
            val token = response.token
            TokenStore.setToken(token)
            val user = response.user
            TokenStore.setLoggedIn(true)
            // A missing id, username or avatar becomes an empty string, so the stores and the IM
            // profile never receive null.
            val userId = user.id ?: ""
            val username = user.username ?: ""
            val avatar = user.avatarUrl ?: ""
            // A missing sex is sent to the IM profile as 1.
            val gender = user.sex ?: 1
            val txSign = response.txsign ?: ""
            Log.d("Robin", "用户 --> $userId，$username 登录成功")
            // The sign is a credential, so only whether it was returned is logged
            Log.d("Robin", "登录时服务器返回的 txsign -> ${if (txSign.isEmpty()) "" else "***"}")
            // The user object is saved as returned, null fields included; only the separate values
            // stored below use the defaults.
            UserDataStore.instance.saveUser(user)
            TokenStore.setUserId(userId)
            TokenStore.setUsername(username)
            TokenStore.setAvatar(user.avatarUrl ?: "")
            CrashReporter.setUserId(userId)
            // An absent txsign is saved as an empty string rather than skipped.
            SignStore.saveTxSign(txSign)
            // The profile update is passed to login2 as a callback, so it is sent only when that
            // call invokes it.
            ImManager.instance.login2 { ImManager.instance.updateSelfInfo(UserInfo(userId, username, avatar, gender)) }
            return user
        }
    }
}
