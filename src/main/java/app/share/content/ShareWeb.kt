package app.share.content

import com.google.gson.annotations.SerializedName

/**
 * A web link card. The H5 pages name the image "thumb" in older calls.
 */
class ShareWeb(
    val url: String,
    val title: String,
    @SerializedName(value = "imageUrl", alternate = ["thumb"])
    val imageUrl: String,
    val description: String
) : ShareData<String>() {
    override val content: String get() = url
}
