/*
 * Holds up to three nullable addresses for one previewed picture (thumbnail, large and original)
 * so it can travel in Intent extras as a Parcelable. writeToParcel writes the fields in the order
 * thumb, large, original, and CREATOR must read them back in that same order, because a parcel is
 * read by position.
 */
package com.fentetia.core.image.preview

import android.os.Parcel
import android.os.Parcelable

open class ImagePreview : Parcelable {

    /** 缩略图(列表中显示的图), 可为null */
    var thumbUrl: String? = null

    /** 大图地址，可为null */
    var largeUrl: String? = null

    /** 原图Url，可为null */
    var originalUrl: String? = null

    constructor()

    constructor(thumbUrl: String?, largeUrl: String?, originalUrl: String?) {
        this.thumbUrl = thumbUrl
        this.largeUrl = largeUrl
        this.originalUrl = originalUrl
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(thumbUrl)
        dest.writeString(largeUrl)
        dest.writeString(originalUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImagePreview> = object : Parcelable.Creator<ImagePreview> {
            override fun createFromParcel(source: Parcel): ImagePreview {
                // The three reads follow the write order, and this creator always builds a base
                // ImagePreview.
                return ImagePreview(source.readString(), source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<ImagePreview?> {
                return arrayOfNulls(size)
            }
        }
    }

}
