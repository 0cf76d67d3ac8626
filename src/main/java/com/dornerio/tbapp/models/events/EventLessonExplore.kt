package com.dornerio.tbapp.models.events

/**
 * Events of the lesson screens.
 */
sealed class EventLessonExplore {
    class OnClose : EventLessonExplore()
}
