/*
 * Generic push envelope, a type string with TYPE_MSG and TYPE_CALL defined plus a Parcelable data
 * payload, both named for Gson.
 */
package com.fentetia.core.data.bean.push

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class PushMsg<T : Parcelable>(
    @SerializedName("type") val type: String,
    @SerializedName("data") val data: T
) : Parcelable {
    companion object {
        const val TYPE_MSG = "msg"
        const val TYPE_CALL = "call"
    }
}
