package com.dornerio.tbapp.models.misc

/** The size of an image attached to a doubt, sent along with it. */
data class ImageConfig(
    val width: Int? = null,
    val height: Int? = null,
)
