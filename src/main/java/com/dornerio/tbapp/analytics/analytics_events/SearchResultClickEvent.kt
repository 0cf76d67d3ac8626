package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.models.bundles.LessonSubModuleClickedBundle

/**
 * Posted on the EventBus when a lesson in the course search results is tapped; carries the
 * lesson's course, module and section for the lesson-view event that the search screen sends.
 */
class SearchResultClickEvent(val eventBuilder: LessonSubModuleClickedBundle)
