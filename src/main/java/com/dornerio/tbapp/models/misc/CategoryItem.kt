package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep

/**
 * A category of a blog post's term: its name and term id.
 */
@Keep
data class CategoryItem(
    val name: String? = null,
    val termId: String? = null
)
