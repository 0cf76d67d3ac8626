package com.fentavio.peltedor

/**
 * Size of the story group icons in the list. The list's spacing follows it (see
 * StoryGroupStyling.storyGroupSize).
 */
enum class StoryGroupSize {
    Large,
    Small,
    Custom
}
