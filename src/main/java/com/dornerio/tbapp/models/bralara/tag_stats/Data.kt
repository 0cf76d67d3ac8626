/*
 * Holds two nullable lists of tag counts, read from the "classes" and "masterClassSeries" JSON
 * keys.
 */
package com.dornerio.tbapp.models.bralara.tag_stats

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    @SerializedName("classes")
    var classes: List<TagStats>?,
    @SerializedName("masterClassSeries")
    var masterClassSeries: List<TagStats>?
)
