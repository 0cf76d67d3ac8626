package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep

/**
 * The body of a doubt, answer or comment: its text, its image urls and the size of its images.
 */
@Keep
data class Details(
    var text: String? = null,
    var images: List<String>? = null,
    var imageConfig: ImageConfig? = null
)
