/*
 * A filter option holding a name, a count and a selection flag that can change.
 */
package com.example.filter_dialog.models

import androidx.annotation.Keep

@Keep
data class SearchItem(val name: String,val count: Float,var isSelected:Boolean)
