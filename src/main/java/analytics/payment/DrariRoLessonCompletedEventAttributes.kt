/*
 * Holds a completed lesson's ids, names, screen, target, watch time, category, chapter, section
 * and super group as plain fields. Every alias property below only forwards to one of these
 * fields, so setting lessonId changes entityId, and the last write through either name wins.
 */
package analytics.payment

class DrariRoLessonCompletedEventAttributes {
    var entityId: String? = ""
    var screen: String? = ""
    var entityName: String? = ""
    var target: String? = ""
    /**
     * Starts at 0L and is also read and written as timeSpent.
     */
    var watchTime: Long = 0L
    var category: String? = ""
    var screenName: String? = ""
    var chapterId: String? = ""
    var sectionName: String? = ""
    var chapterName: String? = ""
    var sectionId: String? = ""
    var superGroup: String? = ""

    // The lesson's names for the fields the event sends.
    var lessonId: String?
        get() = entityId
        set(newValue) {
            entityId = newValue
        }
    var lessonName: String?
        get() = entityName
        set(newValue) {
            entityName = newValue
        }
    var screenType: String?
        get() = screenName
        set(newValue) {
            screenName = newValue
        }
    var galveVanGroup: String?
        get() = superGroup
        set(newValue) {
            superGroup = newValue
        }
    var targetName: String?
        get() = target
        set(newValue) {
            target = newValue
        }
    /**
     * Forwards to sectionId, so parentId and sectionId always read the same value.
     */
    var parentId: String?
        get() = sectionId
        set(newValue) {
            sectionId = newValue
        }
    var chapterTitle: String?
        get() = chapterName
        set(newValue) {
            chapterName = newValue
        }
    var timeSpent: Long
        get() = watchTime
        set(newValue) {
            watchTime = newValue
        }
}
