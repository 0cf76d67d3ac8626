/*
 * Stores meeting text fields, all empty at first, and exposes lesson attributes as properties that
 * read and write those fields instead of storing values. Each alias maps to exactly one field, for
 * example courseId to title and actionType to actionItems. Among the lesson attributes, courseType
 * is the only one with its own storage.
 */
package analytics.payment

class MeetingMinutes {
    var title: String = ""
    var agenda: String = ""
    var attendees: String = ""
    var location: String = ""
    var organizer: String = ""
    var startedAt: String = ""
    var endedAt: String = ""
    var decisions: String = ""
    var actionItems: String = ""

    // The lesson's names for the fields the complete action event sends.
    var lessonId: String
        get() = agenda
        set(newValue) {
            // Setting lessonId overwrites agenda, and a value set through either name is seen
            // through the other.
            agenda = newValue
        }
    var courseId: String
        get() = title
        set(newValue) {
            title = newValue
        }
    var courseName: String
        get() = location
        set(newValue) {
            location = newValue
        }
    var targetName: String
        get() = organizer
        set(newValue) {
            organizer = newValue
        }
    var lessonName: String
        get() = startedAt
        set(newValue) {
            startedAt = newValue
        }
    var clickText: String
        get() = endedAt
        set(newValue) {
            endedAt = newValue
        }
    var productType: String
        get() = decisions
        set(newValue) {
            decisions = newValue
        }
    var actionType: String
        get() = actionItems
        set(newValue) {
            actionItems = newValue
        }
    /** Kept with the attributes; the event does not send it. */
    var courseType: String = ""
}
