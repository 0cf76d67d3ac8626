/*
 * Holds nine nullable strings, each starting empty, plus seven computed properties that store
 * nothing themselves and forward every read and write to one of those fields. Setting lessonId,
 * for example, changes entityID, and reading entityID then returns the new value.
 */
package analytics.payment

class StudyLessonPausedAttributes {
    var entityID: String? = ""
    var screen: String? = ""
    var type: String? = ""
    var entityName: String? = ""
    var superGroup: String? = ""
    var chapterID: String? = ""
    var sectionName: String? = ""
    var chapterName: String? = ""
    var sectionID: String? = ""
    var lessonId: String?
        get() = entityID
        set(newValue) {
            entityID = newValue
        }
    var entityType: String?
        get() = type
        set(newValue) {
            type = newValue
        }
    var lessonName: String?
        get() = entityName
        set(newValue) {
            entityName = newValue
        }
    var galveVanGroup: String?
        get() = superGroup
        set(newValue) {
            superGroup = newValue
        }
    var chapterId: String?
        get() = chapterID
        set(newValue) {
            chapterID = newValue
        }
    /**
     * parentId forwards to chapterName, and chapterTitle below forwards to sectionID.
     */
    var parentId: String?
        get() = chapterName
        set(newValue) {
            chapterName = newValue
        }
    var chapterTitle: String?
        get() = sectionID
        set(newValue) {
            sectionID = newValue
        }
}
