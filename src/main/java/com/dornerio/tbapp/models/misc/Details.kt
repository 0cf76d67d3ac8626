package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep

/**
 * The body of a doubt, answer or comment: its text and its image urls.
 */
@Keep
data class Details(
    var text: String? = null,
    var images: List<String>? = null
)
