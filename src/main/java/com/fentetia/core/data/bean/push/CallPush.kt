/*
 * Parcelable data of a call push. Nickname and avatar may be null, and the companion holds two
 * call type strings and CALL_CODE.
 */
package com.fentetia.core.data.bean.push

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class CallPush(
    val nickname: String?,
    val avatar: String?,
    val userId: String,
    val type: String
) : Parcelable {
    companion object {
        const val TYPE_VIDEO = "video"
        const val TYPE_AUDIO = "audio"
        const val CALL_CODE = 4097
    }
}
