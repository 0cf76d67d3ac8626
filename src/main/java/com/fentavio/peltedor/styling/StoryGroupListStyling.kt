package com.fentavio.peltedor.styling

/**
 * Spacing of the story group list, in pixels: the padding at the list's two ends and the space
 * between two groups.
 */
data class StoryGroupListStyling(
    val edgePadding: Float,
    val paddingBetweenItems: Float
)
