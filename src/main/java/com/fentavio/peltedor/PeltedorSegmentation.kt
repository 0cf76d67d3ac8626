package com.fentavio.peltedor

/**
 * The labels the app puts the user under; the story server picks the groups the user sees by
 * them. Null sends no segments at all, an empty set an empty list.
 */
data class PeltedorSegmentation(
    val labels: Set<String>? = null
)
