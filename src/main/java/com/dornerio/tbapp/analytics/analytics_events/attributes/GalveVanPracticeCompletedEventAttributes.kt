package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * A study-lesson practice the user completed, with its chapter, section and group.
 */
class GalveVanPracticeCompletedEventAttributes {
    var entityID: String? = ""
    var chapterName: String? = ""
    var sectionName: String? = ""
    var superGroup: String? = ""
    var entityName: String? = ""
    var sectionId: String? = ""
    var chapterId: String? = ""
    var target: String? = ""
}
