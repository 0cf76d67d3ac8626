/*
 * A single filter option; parId may be null, and isSelected, selectionCount and searchedText start
 * at their defaults.
 */
package com.example.filter_dialog.models

import androidx.annotation.Keep

@Keep
data class FilterItem(
    val _id: String,
    val count: Int,
    val name: String,
    val parId: List<String>?,
    var type: String,
    var isSelected: Boolean = false,
    var selectionCount: Int = 0,
    var searchedText: String = ""
)
