package com.dornerio.tbapp.models.viewType

import android.content.Context

/**
 * A section heading with a text style, an optional "view all" cta (a string resource) and the
 * payload and type that a cta click hands on.
 */
data class SectionTitleViewType(
    val title: String?,
    val titleRes: Int?,
    val textStyle: Int,
    val source: String,
    val cta: Int? = null,
    val any: Any? = null,
    val type: String? = null
) {
    var id: String? = null
    var isFirst: Boolean = false

    /** The resource title when one is set, else the plain title. */
    fun getTitle(context: Context): String {
        return titleRes?.let { context.getString(it) } ?: title ?: ""
    }
}
