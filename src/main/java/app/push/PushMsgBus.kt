package app.push

import com.tencent.mars.xlog.Log
import com.fentetia.core.data.bean.push.CallPush
import com.fentetia.core.data.bean.push.MsgPush
import com.fentetia.core.data.bean.push.PushMsg
import app.extensions.getGson
import org.json.JSONObject
import qk.i0_2
import se.c_2
import uk.o_2
import uk.r_2

object PushMsgBus {

    object CallFilter : r_2<PushMsg<*>> {
        override fun f(t: PushMsg<*>): Boolean {
            return t.type == "call"
        }
    }

    object CallMapper : o_2<PushMsg<*>, CallPush> {
        override fun apply(t: PushMsg<*>): CallPush {
            // Assumes "call" messages carry CallPush data; anything else throws ClassCastException
            // here.
            return t.data as CallPush
        }
    }

    object MsgFilter : r_2<PushMsg<*>> {
        override fun f(t: PushMsg<*>): Boolean {
            return t.type == "msg"
        }
    }

    object MsgMapper : o_2<PushMsg<*>, MsgPush> {
        override fun apply(t: PushMsg<*>): MsgPush {
            // Same cast rule: "msg" data must be a MsgPush.
            return t.data as MsgPush
        }
    }

    private val publishSubject = c_2.J8<PushMsg<*>>()

    fun getCallFlow(): i0_2<CallPush> = publishSubject.v2(CallFilter).a4(CallMapper)

    fun getMsgFlow(): i0_2<MsgPush> = publishSubject.v2(MsgFilter).a4(MsgMapper)

    fun post(msg: PushMsg<*>) {
        publishSubject.i(msg)
    }

    fun parsePush(json: String): PushMsg<*>? {
        Log.d("PushLog", "推送 json --> $json")
        // Bad JSON, a missing "type" or "data", or "data" not being an object all yield null
        // instead of throwing.
        return try {
            val jsonObject = JSONObject(json)
            val type = jsonObject.getString("type")
            val data = jsonObject.getJSONObject("data")
            // Only "msg" is turned into a PushMsg here; every other type, "call" included, returns
            // null.
            return when (type) {
                "msg" -> PushMsg("msg", getGson().fromJson(data.toString(), MsgPush::class.java))
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }
}
