package com.fentavio.peltedor.analytics

/**
 * The events a PeltedorView reports to the app's listener while its stories are watched.
 */
enum class PeltedorEvent {
    StoryGroupOpened,
    StoryGroupClosed,
    StoryGroupCompleted,
    StoryViewed,
    StoryCTAClicked,
    StoryLayerInteracted
}
