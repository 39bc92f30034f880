package app.net

import com.google.gson.annotations.SerializedName

/**
 * data is nullable; NetworkTransform inserts an empty object only when the key is missing.
 */
class DataResponse<T>(
    @SerializedName("data") val data: T?
) : BaseResponse()
