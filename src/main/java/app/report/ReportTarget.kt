package app.report

import com.google.gson.annotations.SerializedName

/**
 * Body of the common-words add (id null) and modify calls.
 */
class ReportTarget(
    @SerializedName("commonWords") val commonWords: String,
    @SerializedName("id") val id: String?,
)
