/*
 * Fetches teacher and user data: the account parent check, company teachers by page, the IM user
 * signature and report submission. Two API services are created lazily on first use. The signature
 * request picks its service by the current role and also stores the result in SignStore as a side
 * effect.
 */
package app.service

import api.getApiManager
import app.api.PsUserApi
import app.api.TeacherUserApi
import app.extensions.applySchedulers
import app.extensions.convertMini
import app.extensions.io
import app.im.IMCompanyTeacher
import app.net.BaseResponse
import app.net.NetworkTransform
import app.net.PagerNetworkTransform
import app.report.ReportForm
import core.RoleStore
import core.UserRole
import app.sign.SignStore
import io.reactivex.rxjava3.core.Observable

class TeacherRepository {

    private val teacherService: TeacherUserApi by lazy { getApiManager().createService(TeacherUserApi::class.java) }
    private val userService: PsUserApi by lazy { getApiManager().createService(PsUserApi::class.java) }

    fun checkHasPermission(userId: String): Observable<Boolean> {
        // The data!! in the map below throws on a missing data field, so the stream errors instead
        // of emitting null.
        return teacherService.checkAccountHasParent(userId)
                .compose(NetworkTransform(Boolean::class.java))
                .map { data -> data.data!! }
                .applySchedulers()
    }

    fun getCompanyTeachers(username: String, pager: Int): Observable<List<IMCompanyTeacher>> {
        return teacherService.getAllCompanyTeachers(username, pager)
                .compose(PagerNetworkTransform(IMCompanyTeacher::class.java))
                .map { data -> data.data }
                .applySchedulers()
    }

    /**
     * 获取Tencent IM 用户签名
     */
    fun getTXUserSign(): Observable<String> {
        // Only the USER role fetches the signature from the user API; every other role uses the
        // teacher API.
        return (if(RoleStore.role == UserRole.USER) userService.getImUserSig() else teacherService.getImUserSig())
                .compose(NetworkTransform(String::class.java))
                .map {
                    // A missing signature throws here, so doOnNext never stores null in SignStore.
                    it.data!!
                }
                .doOnNext { userSign ->
                    SignStore.txUserSign = userSign
                }
                .applySchedulers()
    }

    /**
     * 举报
     */
    fun report(imgUrls: String, informTypeId: Int, reason: String, userId: String, userType: Int): Observable<BaseResponse> {
        // Only subscribeOn(io) is applied here instead of applySchedulers, so the caller chooses
        // the thread that observes the result.
        return userService.addInform(ReportForm(imgUrls, informTypeId, reason, userId, userType))
                .convertMini()
                .subscribeOn(io)
    }
}
