/*
 * Holds the list of filter categories carried inside FilterData.
 */
package com.example.filter_dialog.models

import androidx.annotation.Keep

@Keep
data class Filter(
    val filters: List<FilterCategory>
)
