package app.net

import com.google.gson.annotations.SerializedName

/**
 * data is declared non-null; PagerNetworkTransform inserts an empty array when the key isn't an
 * array.
 */
class ListResponse<T>(
    @SerializedName("data") val data: List<T>,
    @SerializedName("total") val total: Int? = null
) : BaseResponse()
