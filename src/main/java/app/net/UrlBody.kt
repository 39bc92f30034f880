/*
 * Wraps one url string, which Gson serializes under the key url.
 */
package app.net

import com.google.gson.annotations.SerializedName

internal class UrlBody constructor(
    @SerializedName("url") val url: String
)
