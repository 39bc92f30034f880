/*
 * JSON helpers that all go through one shared Gson instance, either for plain types or for a
 * CustomerMessage envelope whose data is returned.
 */
package app.extensions

import app.chat.CustomerMessage
import com.google.gson.Gson
import java.lang.reflect.Type
import com.google.gson.reflect.TypeToken

/**
 * With JvmField, Java callers read this as a static field with no getter.
 */
@JvmField
val gson = Gson()

inline fun <reified T> String.toBean() = getGson().fromJson(this, T::class.java)

fun <T> String.toBean(type: Type) = getGson().fromJson<T>(this, type)

inline fun <reified T> String.toCustomMsgBean(): T {
    // A reified T lets the generic CustomerMessage<T> type be built at runtime, so Gson parses
    // data as T.
    val type = TypeToken.getParameterized(CustomerMessage::class.java, T::class.java).type
    // If data is missing or null, this throws NullPointerException.
    return getGson().fromJson<CustomerMessage<T>>(this, type).data!!
}

fun Any.toJson(): String = getGson().toJson(this)

fun getGson(): Gson = gson
