package app.net

import app.extensions.gson
import app.transform.ExceptionTransform
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import org.json.JSONObject
import qk.i0_2
import qk.n0_2
import qk.o0_2
import java.lang.reflect.Type

/**
 * desc   : 泛型 Response<T> 解析
 */
class SingleDataTransformer<T>(private val dataClazz: Class<T>) :
    o0_2<ResponseBody, DataResponse<T>> {
    override fun d(upstream: i0_2<ResponseBody>): n0_2<DataResponse<T>> {
        return upstream.a4(ResponseBody::string)
            .a4 {
                val jsonObj = JSONObject(it)
                // if result has no `data` field , we use default empty json object
                if (jsonObj.opt("data") == null) {
                    jsonObj.putOpt("data", JSONObject())
                    // Re-serialized so the parsing step receives text containing "data": {}.
                    jsonObj.toString()
                } else it
            }
            .a4 {
                // T is erased at runtime, so DataResponse<dataClazz> is rebuilt; otherwise Gson
                // yields maps instead of T.
                val type: Type = TypeToken.getParameterized(DataResponse::class.java, dataClazz).type
                val body: DataResponse<T> = gson.fromJson(it, type)
                return@a4 body
            }
            .B0(ExceptionTransform())
    }
}
