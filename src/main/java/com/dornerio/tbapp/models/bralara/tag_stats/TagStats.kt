/*
 * Holds one tag's count, id and titles from JSON; isSelected has no SerializedName annotation and
 * is the only non-nullable field.
 */
package com.dornerio.tbapp.models.bralara.tag_stats

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TagStats(
    @SerializedName("count")
    var count: Int?,
    @SerializedName("_id")
    var id: String?,
    @SerializedName("titles")
    var titles: String?,
    var isSelected: Boolean

)
