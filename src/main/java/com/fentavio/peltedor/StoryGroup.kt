package com.fentavio.peltedor

/**
 * One group of stories as the stories list hands it on: its title and its place in the list.
 * Groups compare by value, so a reloaded list can be set against the stored one.
 */
data class StoryGroup(
    val title: String,
    val index: Int
)
