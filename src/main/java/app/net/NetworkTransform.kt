/*
 * Turns a response body into a typed DataResponse in three steps: read the text, make sure a data
 * key exists, and parse with a type rebuilt from dataClazz. The result then passes through
 * ExceptionTransform, and any parse failure becomes an onError of the stream.
 */
package app.net

import app.extensions.gson
import app.transform.ExceptionTransform
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import org.json.JSONObject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import java.lang.reflect.Type

/**
 * desc   : 泛型 Response<T> 解析
 */
class NetworkTransform<T>(private val dataClazz: Class<T>) :
    ObservableTransformer<ResponseBody, DataResponse<T>> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<DataResponse<T>> {
        return upstream.map(ResponseBody::string)
            .map {
                val jsonObj = JSONObject(it)
                // if result has no `data` field , we use default empty json object
                if (jsonObj.opt("data") == null) {
                    jsonObj.putOpt("data", JSONObject())
                    // Re-serialized so the parsing step receives text containing "data": {}.
                    jsonObj.toString()
                } else it
            }
            .map {
                // T is erased at runtime, so DataResponse<dataClazz> is rebuilt; otherwise Gson
                // yields maps instead of T. A primitive class (Kotlin's Boolean::class.java) is
                // boxed, as Gson takes no primitive type argument.
                @Suppress("UNCHECKED_CAST")
                val boxed = (dataClazz as Class<Any>).kotlin.javaObjectType
                val type: Type = TypeToken.getParameterized(DataResponse::class.java, boxed).type
                val body: DataResponse<T> = gson.fromJson(it, type)
                return@map body
            }
            .compose(ExceptionTransform())
    }
}
