package com.fentavio.peltedor.styling

/**
 * Which parts of a story's header show: the group icon, the group title and the close button.
 */
data class StoryHeaderStyling(
    val isIconVisible: Boolean = true,
    val isTextVisible: Boolean = true,
    val isCloseButtonVisible: Boolean = true
)
