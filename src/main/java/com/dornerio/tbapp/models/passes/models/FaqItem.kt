package com.dornerio.tbapp.models.passes.models

/** A question and its answer; the answer shows when the row is expanded. */
data class FaqItem(
    val title: String? = null,
    val description: String? = null,
    val isRenderAsHtml: Boolean = false,
    var isExpanded: Boolean = false,
) {
    val header: String?
        get() = title

    val content: String?
        get() = description
}
