/*
 * One filter group with its type and items, read from the JSON key "items"; isSelected defaults to
 * false.
 */
package com.example.filter_dialog.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FilterCategory(
    @SerializedName("items")
    val filterItems: List<FilterItem>,
    val type: String,
    var isSelected: Boolean = false
)
