/*
 * Gson model with an id, a type and an ordered list of child UI components.
 */
package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParentUIComponent(
    @SerializedName("_id")
    val id: String,
    val type: String,
    @SerializedName("sequences")
    val componentSequences: List<UIComponent>
)
