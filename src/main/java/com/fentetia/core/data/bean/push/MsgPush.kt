package com.fentetia.core.data.bean.push

import android.graphics.Bitmap
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * avatar defaults to null; when set, the Bitmap is written into the parcel too. It is the local
 * notification's large icon, never part of a push's JSON, so Gson leaves it out (transient).
 */
@Parcelize
class MsgPush(
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("userId") val userId: String,
    @Transient val avatar: Bitmap? = null
) : Parcelable
