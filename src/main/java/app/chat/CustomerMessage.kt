/*
 * Generic message envelope pairing a type string with a typed payload; both default to null, which
 * gives the class a no-argument constructor.
 */
package app.chat

import com.google.gson.annotations.SerializedName

data class CustomerMessage<T>(
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("data")
        var data: T? = null//传递具体的实体
) {
    override fun toString(): String {
        return "CustomerMessage(type=$type, data=$data)"
    }
}
