package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * A study-lesson practice the user started, with its chapter, section and group.
 */
class GalveVanPracticeStartedEventAttributes {
    var entityID: String? = ""
    var chapterName: String? = ""
    var sectionName: String? = ""
    var superGroup: String? = ""
    var entityName: String? = ""
    var sectionID: String? = ""
    var chapterID: String? = ""
    var target: String? = ""
}
