/*
 * Parcelable holder for one common-words entry's id and text, both nullable.
 */
package com.fentetia.im.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class AddCommonWordsParameter(

    var id: String?,
    var commonWords: String?

) : Parcelable
