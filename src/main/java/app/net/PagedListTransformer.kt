package app.net

import app.extensions.gson
import app.transform.ExceptionTransform
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import qk.i0_2
import qk.n0_2
import qk.o0_2
import java.lang.reflect.Type

/**
 * desc   : 分页接口解析
 */
class PagedListTransformer<T>(private val dataClazz: Class<T>) :
    o0_2<ResponseBody, ListResponse<T>> {
    override fun d(upstream: i0_2<ResponseBody>): n0_2<ListResponse<T>> {
        return upstream.a4(ResponseBody::string)
            .a4 {
                val jsonObj = JSONObject(it)
                // if result has no `data` field , we use default empty json array
                if (jsonObj.optJSONArray("data") == null) {
                    jsonObj.put("data", JSONArray())
                    jsonObj.toString()
                } else it
            }
            .a4 {
                // Rebuilt from dataClazz because T is erased, e.g. ListResponse<Foo> for
                // Foo::class.java.
                val type: Type =
                    TypeToken.getParameterized(ListResponse::class.java, dataClazz).type
                val body: ListResponse<T> = gson.fromJson(it, type)
                return@a4 body
            }
            .B0(ExceptionTransform())
    }
}
