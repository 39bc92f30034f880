package app.extensions

import app.chat.CustomerMessage
import com.google.gson.Gson
import java.lang.reflect.Type
import rc.a_2

private val gson = Gson()

/**
 * T::class.java drops type arguments, so use the Type overload for generic targets.
 */
inline fun <reified T> String.toBean() = getGson().fromJson(this, T::class.java)

fun <T> String.toBean(type: Type) = getGson().fromJson<T>(this, type)

inline fun <reified T> String.toCustomMsgBean(): T {
    val type = a_2.e(CustomerMessage::class.java, T::class.java).h()
    // Throws NullPointerException when data is missing or null.
    return getGson().fromJson<CustomerMessage<T>>(this, type).data!!
}

fun Any.toJson(): String = getGson().toJson(this)

fun getGson(): Gson = gson
