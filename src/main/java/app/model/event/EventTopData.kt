package app.model.event

import com.google.gson.annotations.SerializedName

/**
 * This teacher's figures for one event: sign-ups, commission (fen) and views of the shared page.
 */
data class EventTopData(
    @SerializedName("numberOfPeople")
    val numberOfPeople: Int?,
    @SerializedName("commission")
    val commission: Long?,
    @SerializedName("shareActivityViews")
    val shareActivityViews: Int?
)
