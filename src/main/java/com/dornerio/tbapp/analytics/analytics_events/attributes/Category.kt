package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * What a know-more tab event is about: the course's know-more section, or the invite button.
 * The event reports the constant's name.
 */
enum class Category {
    KnowMoreCourse,
    InviteNowClicked
}
