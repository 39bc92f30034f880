/*
 * Parses a paged response body into a ListResponse of dataClazz. The text is read, given a data
 * array when it lacks one, parsed by Gson with the rebuilt type, and then passed through
 * ExceptionTransform.
 */
package app.net

import app.extensions.gson
import app.transform.ExceptionTransform
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import java.lang.reflect.Type

/**
 * desc   : 分页接口解析
 */
class PagerNetworkTransform<T>(private val dataClazz: Class<T>) :
    ObservableTransformer<ResponseBody, ListResponse<T>> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ListResponse<T>> {
        return upstream.map(ResponseBody::string)
            .map {
                val jsonObj = JSONObject(it)
                // if result has no `data` field , we use default empty json array
                if (jsonObj.optJSONArray("data") == null) {
                    jsonObj.put("data", JSONArray())
                    jsonObj.toString()
                } else it
            }
            .map {
                // Rebuilt from dataClazz because T is erased, e.g. ListResponse<Foo> for
                // Foo::class.java.
                val type: Type =
                    TypeToken.getParameterized(ListResponse::class.java, dataClazz).type
                val body: ListResponse<T> = gson.fromJson(it, type)
                return@map body
            }
            .compose(ExceptionTransform())
    }
}
