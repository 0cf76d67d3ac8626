package com.dornerio.tbapp.models.notification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One notification: its id, what happened (verb, object), how it reads and where its link and
 * buttons lead.
 */
@Keep
data class Activity_(
    val id: String? = null,
    val title: String? = null,
    val text: String? = null,
    val icon: String? = null,
    val verb: String? = null,
    @SerializedName("object")
    val objectX: Any? = null,
    val action: String? = null,
    val ctas: List<Cta?>? = null,
    val on: String? = null
) {
    @Keep
    data class Cta(
        val name: String? = null,
        val action: String? = null
    )
}
