/*
 * Holds thirteen nullable strings, each starting empty, and eight computed properties that store
 * nothing themselves. Each computed property forwards its get and set to one stored field. Either
 * name can be used to fill a field, and both names always read back the same value.
 */
package analytics.payment

class StudyLessonStartedResumedAttributes {
    var entityId: String? = ""
    var screen: String? = ""
    var category: String? = ""
    var superGroup: String? = ""
    var entityName: String? = ""
    var type: String? = ""
    var screenName: String? = ""
    var target: String? = ""
    var clickText: String? = ""
    var chapterId: String? = ""
    var sectionName: String? = ""
    var chapterName: String? = ""
    var sectionId: String? = ""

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
    var entityType: String?
        get() = type
        set(newValue) {
            type = newValue
        }
    var screenType: String?
        get() = screenName
        set(newValue) {
            screenName = newValue
        }
    var targetName: String?
        get() = target
        set(newValue) {
            target = newValue
        }
    var galveVanGroup: String?
        get() = superGroup
        set(newValue) {
            superGroup = newValue
        }
    /**
     * parentId forwards to sectionId, and chapterTitle below forwards to chapterName. chapterId
     * and sectionName have no second name.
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
}
