// Stands in for the app's backend: the paths of app/network/TeacherApi.kt, app/api/*.kt and bh.VideoService (see BackendServer.kt).
package backend

import backend.BackendServer.Req
import backend.BackendServer.fail
import backend.BackendServer.ok
import backend.BackendServer.page
import backend.BackendServer.route
import com.tencent.imsdk.v2.IMServer

object BackendRoutes {
    private const val TEACHER = "acme-platform-app-teacher"
    private const val DEMO_TEACHER = "demo-service-app-teacher"

    class CommonWord(val id: String, val teacherId: String, var commonWords: String, var top: Int, @Transient val order: Long)

    class Event(
        val id: String, val name: String, val startTime: Long, val endTime: Long,
        val signUpType: Int = 2, val type: Int = 1, val unifiedPrice: Int = 0, val recommendCommission: Int = 0,
        val headerImageUrl: String? = null, val shareTitle: String? = null, val shareDesc: String? = null,
        val shareImageUrl: String? = null, var cancelled: Boolean = false
    )

    class SignUp(
        val id: String, val activityId: String, val recommendPersonId: String, val username: String, val mobile: String,
        val type: Int, var payStatus: Int, var followUpStatus: Int, val signUpTime: String, val outTradeNo: String? = null
    )

    private val words = ArrayList<CommonWord>()
    private val events = ArrayList<Event>()
    private val signUps = ArrayList<SignUp>()
    private val views = HashMap<String, Int>()
    /** Playback progress per "userId/videoId": milliseconds played and percent. */
    val progress = HashMap<String, Pair<Int, Int>>()
    val reports = ArrayList<Map<String, Any?>>()
    private var counter = 0L

    /** Adds an event; its status follows from its times (1 not started, 2 under way, 3 over) unless cancelled (4). */
    fun addEvent(event: Event) = synchronized(BackendServer) {
        events.add(event)
    }

    /** A sign-up to [activityId] through the share of [recommendUserId]. */
    fun addSignUp(signUp: SignUp) = synchronized(BackendServer) {
        signUps.add(signUp)
    }

    /** A visit of [activityId]'s page shared by [userId]. */
    fun addView(activityId: String, userId: String) = synchronized(BackendServer) {
        views["$activityId/$userId"] = (views["$activityId/$userId"] ?: 0) + 1
    }

    private fun Event.toJson(): Map<String, Any?> {
        val now = System.currentTimeMillis()
        val status = when {
            cancelled -> 4
            now < startTime -> 1
            now < endTime -> 2
            else -> 3
        }
        return linkedMapOf(
            "id" to id, "name" to name, "startTime" to startTime, "endTime" to endTime, "status" to status,
            "signUpType" to signUpType, "type" to type, "unifiedPrice" to unifiedPrice,
            "recommendCommission" to recommendCommission, "headerImageUrl" to headerImageUrl,
            "shareTitle" to shareTitle, "shareDesc" to shareDesc, "shareImageUrl" to shareImageUrl,
            "signUpCount" to signUps.count { it.activityId == id },
            "visitCount" to views.filterKeys { it.startsWith("$id/") }.values.sum()
        )
    }

    private fun loginReply(account: BackendServer.Account) = ok(
        linkedMapOf("token" to BackendServer.login(account), "user" to account, "txsign" to imUserSig(account))
    )

    /** Issues the account's IM user signature, importing the account into IM (profile and role) first. */
    private fun imUserSig(account: BackendServer.Account): String {
        IMServer.registerUser(account.id, account.username, account.avatarUrl, account.role)
        return BackendServer.imUserSig(account.id)
    }

    private fun dictionary(vararg names: String) = names.mapIndexed { i, name -> linkedMapOf("id" to "${i + 1}", "name" to name) }

    private fun Req.me() = account!!

    fun install() {
        route("GET", "acme-platform-sms/oapi/sms/sendSmsCode") { req ->
            val mobile = req.query("mobile")
            if (mobile.isNullOrBlank()) return@route fail("Please enter the mobile number")
            BackendServer.issueCode(mobile)
            ok()
        }
        route("POST", "$TEACHER/auth/app/teacher/passwordLogin") { req ->
            val account = BackendServer.account(req.string("mobile").orEmpty())
                ?: return@route fail("This mobile number is not registered")
            if (account.password != req.string("password")) return@route fail("Wrong mobile number or password")
            loginReply(account)
        }
        route("POST", "$TEACHER/auth/app/teacher/smsCodeLogin") { req ->
            val mobile = req.string("mobile").orEmpty()
            val account = BackendServer.account(mobile) ?: return@route fail("This mobile number is not registered")
            if (!BackendServer.useCode(mobile, req.string("code", "smsCode"))) return@route fail("Wrong SMS code")
            loginReply(account)
        }
        route("POST", "$TEACHER/auth/app/teacher/register") { req ->
            val mobile = req.string("mobile").orEmpty()
            val name = req.string("userName", "username").orEmpty()
            val password = req.string("password").orEmpty()
            when {
                mobile.isBlank() || name.isBlank() || password.isBlank() -> fail("Name, mobile number and password are required")
                BackendServer.account(mobile) != null -> fail("This mobile number is already registered")
                !BackendServer.useCode(mobile, req.string("smsCode", "code")) -> fail("Wrong SMS code")
                else -> {
                    BackendServer.addAccount(mobile, password, name)
                    ok()
                }
            }
        }
        route("PUT", "$TEACHER/auth/app/teacher/resetPassword") { req ->
            val mobile = req.string("mobile").orEmpty()
            val password = req.string("password").orEmpty()
            val account = BackendServer.account(mobile) ?: return@route fail("This mobile number is not registered")
            when {
                password.isBlank() -> fail("Please enter the new password")
                !BackendServer.useCode(mobile, req.string("smsCode", "code")) -> fail("Wrong SMS code")
                else -> {
                    account.password = password
                    ok()
                }
            }
        }
        route("POST", "$TEACHER/api/user/logout") { req ->
            BackendServer.endToken(req.token!!)
            ok()
        }
        route("PUT", "$TEACHER/api/userTeacher/modifyAvatar") { req ->
            val url = req.string("avatarUrl", "imageUrl", "url")
            if (url.isNullOrBlank()) return@route fail("No avatar URL")
            req.me().avatarUrl = url
            ok()
        }
        route("POST", "$TEACHER/api/upload/files") { req ->
            val parts = req.parts().filter { it.filename != null || it.bytes.isNotEmpty() }
            if (parts.isEmpty()) return@route fail("No file")
            ok(parts.map { mapOf("url" to BackendServer.store(it.filename ?: it.name ?: "file", it.bytes)) })
        }

        route("POST", "$TEACHER/api/video/saveProgress") { req ->
            val videoId = req.form("videoId")
            val time = req.form("time")?.toIntOrNull()
            val percent = req.form("percent")?.toIntOrNull()
            if (videoId.isNullOrBlank() || time == null || percent == null) return@route fail("Missing video progress")
            progress["${req.userId}/$videoId"] = time to percent
            ok()
        }

        val dictionaries = mapOf(
            "getEducationDic" to dictionary("Junior college", "Bachelor", "Master", "Doctor"),
            "getSubjectDic" to dictionary("Chinese", "Mathematics", "English", "Physics", "Chemistry", "Biology"),
            "getTeacherGradeDic" to dictionary("Primary school", "Junior high school", "Senior high school"),
            "getPlatformLevelDic" to dictionary("Level 1", "Level 2", "Level 3"),
            "getMiddleGradeDic" to dictionary("Grade 7", "Grade 8", "Grade 9", "Grade 10", "Grade 11", "Grade 12"),
            "getPrimaryGradeDic" to dictionary("Grade 1", "Grade 2", "Grade 3", "Grade 4", "Grade 5", "Grade 6"),
            "getTeacherTypeDic" to dictionary("Full-time teacher", "Part-time teacher", "University student")
        )
        for ((name, items) in dictionaries) {
            route("GET", "$TEACHER/oapi/dictionary/$name") { ok(items) }
        }

        route("GET", "$TEACHER/api/activity/getList") { req ->
            // The app asks for status 100 on its "all" tab.
            val status = req.query("status")?.toIntOrNull()?.takeIf { it != 100 }
            page(req, events.map { it.toJson() }.filter { status == null || it["status"] == status })
        }
        route("GET", "$TEACHER/api/activity/getSimpleSignUp") { req ->
            page(req, signUps.filter {
                it.activityId == req.query("activityId") && it.recommendPersonId == req.query("recommendUserId")
            })
        }
        route("GET", "$TEACHER/api/activity/getStatisticsByUserId") { req ->
            val activityId = req.query("activityId").orEmpty()
            val userId = req.query("userId").orEmpty()
            val event = events.firstOrNull { it.id == activityId } ?: return@route fail("No such event")
            val mine = signUps.filter { it.activityId == activityId && it.recommendPersonId == userId }
            ok(linkedMapOf(
                "numberOfPeople" to mine.size,
                "commission" to mine.count { it.payStatus == 4 } * event.recommendCommission.toLong(),
                "shareActivityViews" to (views["$activityId/$userId"] ?: 0)
            ))
        }

        for (service in listOf("$DEMO_TEACHER/api/userTeacher", "demo-service-app-ps/api/userNormal")) {
            route("GET", "$service/imUserSig") { req -> ok(imUserSig(req.account!!)) }
        }
        route("GET", "$DEMO_TEACHER/api/userNormal/checkAccountHasParent") { req ->
            ok(req.query("userId")?.let { BackendServer.accountById(it) }?.parent == true)
        }
        route("GET", "$DEMO_TEACHER/api/userTeacher/getCompanions") { req ->
            val name = req.query("username").orEmpty()
            page(req, BackendServer.accounts().filter { !it.parent && it.id != req.userId && name in it.username })
        }
        route("POST", "demo-service-app-ps/api/userInform/add") { req ->
            if (req.string("informTypeId") == null || req.string("userId") == null) return@route fail("Please choose a reason")
            @Suppress("UNCHECKED_CAST")
            reports.add(BackendServer.gson.fromJson(req.json(), Map::class.java) as Map<String, Any?> + ("reporterId" to req.userId))
            ok()
        }

        val wordsPath = "$DEMO_TEACHER/api/teacherCommonWords"
        route("GET", "$wordsPath/list") { req ->
            ok(words.filter { it.teacherId == req.userId }.sortedWith(compareBy({ -it.top }, { -it.order })))
        }
        route("POST", "$wordsPath/add") { req ->
            val text = req.string("commonWords")
            if (text.isNullOrBlank()) return@route fail("Please enter the common words")
            counter++
            words.add(CommonWord("w$counter", req.userId!!, text, 0, counter))
            ok()
        }
        route("PUT", "$wordsPath/modify") { req ->
            val word = words.firstOrNull { it.id == req.string("id") && it.teacherId == req.userId }
                ?: return@route fail("No such common words")
            val text = req.string("commonWords")
            if (text.isNullOrBlank()) return@route fail("Please enter the common words")
            word.commonWords = text
            ok()
        }
        route("PUT", "$wordsPath/isTop") { req ->
            val word = words.firstOrNull { it.id == req.query("id") && it.teacherId == req.userId }
                ?: return@route fail("No such common words")
            word.top = req.query("top")?.toIntOrNull() ?: 0
            ok()
        }
        route("DELETE", "$wordsPath/delete") { req ->
            if (!words.removeIf { it.id == req.query("id") && it.teacherId == req.userId }) return@route fail("No such common words")
            ok()
        }
    }

    internal fun clear() {
        words.clear(); events.clear(); signUps.clear(); views.clear(); reports.clear(); progress.clear()
    }
}
