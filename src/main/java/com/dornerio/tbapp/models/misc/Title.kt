package com.dornerio.tbapp.models.misc

/** A title of a target in one language. */
data class Title(
    val language: String? = null,
    val value: String = "",
)
