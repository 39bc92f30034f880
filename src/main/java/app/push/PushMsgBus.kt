/*
 * Parses push JSON into PushMsg objects and fans posted messages out through one PublishSubject.
 * Separate call and message streams filter by type and cast the data. Subscribers receive only
 * messages posted after they subscribe.
 */
package app.push

import com.tencent.mars.xlog.Log
import com.fentetia.core.data.bean.push.CallPush
import com.fentetia.core.data.bean.push.MsgPush
import com.fentetia.core.data.bean.push.PushMsg
import app.extensions.getGson
import org.json.JSONObject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.PublishSubject

object PushMsgBus {

    object CallFilter : Predicate<PushMsg<*>> {
        override fun test(t: PushMsg<*>): Boolean {
            return t.type == "call"
        }
    }

    object CallMapper : Function<PushMsg<*>, CallPush> {
        override fun apply(t: PushMsg<*>): CallPush {
            // The cast throws ClassCastException, which errors the subscriber's stream, if a
            // "call" message carries data that isn't CallPush.
            return t.data as CallPush
        }
    }

    object MsgFilter : Predicate<PushMsg<*>> {
        override fun test(t: PushMsg<*>): Boolean {
            return t.type == "msg"
        }
    }

    object MsgMapper : Function<PushMsg<*>, MsgPush> {
        override fun apply(t: PushMsg<*>): MsgPush {
            return t.data as MsgPush
        }
    }

    private val publishSubject = PublishSubject.create<PushMsg<*>>()

    fun getCallFlow(): Observable<CallPush> = publishSubject.filter(CallFilter).map(CallMapper)

    fun getMsgFlow(): Observable<MsgPush> = publishSubject.filter(MsgFilter).map(MsgMapper)

    fun post(msg: PushMsg<*>) {
        publishSubject.onNext(msg)
    }

    fun parsePush(json: String): PushMsg<*>? {
        Log.d("PushLog", "推送 json --> $json")
        // Only "msg" pushes become a PushMsg, and any other type, including "call", gives null.
        // Malformed JSON or a missing type or data key also gives null, because JSONObject's
        // getters throw and the catch absorbs it.
        return try {
            val jsonObject = JSONObject(json)
            val type = jsonObject.getString("type")
            val data = jsonObject.getJSONObject("data")
            return when (type) {
                "msg" -> PushMsg("msg", getGson().fromJson(data.toString(), MsgPush::class.java))
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }
}
