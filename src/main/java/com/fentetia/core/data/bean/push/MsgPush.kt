package com.fentetia.core.data.bean.push

import android.graphics.Bitmap
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * avatar defaults to null; when set, the Bitmap is written into the parcel too.
 */
@Parcelize
class MsgPush(
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("userId") val userId: String,
    val avatar: Bitmap? = null
) : Parcelable
