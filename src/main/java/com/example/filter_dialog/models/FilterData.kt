/*
 * Wraps the Filter object that a response carries under "data".
 */
package com.example.filter_dialog.models

import androidx.annotation.Keep

@Keep
data class FilterData(
    val filter: Filter
)
