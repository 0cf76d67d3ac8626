package com.fentavio.peltedor

/**
 * One story of a group as handed to the app's listener. index is its place in the group, which is
 * its order unless given.
 */
data class Story(
    val id: Int,
    val title: String,
    val order: Int,
    val hasSeen: Boolean,
    val media: StoryMedia,
    val index: Int = order
)
