package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep
import jh.c_2

@Keep
data class ParentUIComponent(
    @c_2("_id")
    val id: String,
    val type: String,
    @c_2("sequences")
    val componentSequences: List<UIComponent>
)
