/*
 * Stores contact text fields, all starting empty, and maps lesson attributes onto them through
 * properties that have no backing field of their own. Each alias reads and writes one contact
 * field, so setting courseId also replaces name. Only courseType has separate storage.
 */
package analytics.payment

class ContactCard {
    var name: String = ""
    var email: String = ""
    var phone: String = ""
    var fax: String = ""
    var company: String = ""
    var jobTitle: String = ""
    var website: String = ""
    var address: String = ""
    var notes: String = ""

    // The lesson's names for the fields the auto-start cancelled event sends.
    var lessonId: String
        get() = email
        set(newValue) {
            // Writing lessonId replaces email, so one card cannot keep both a contact email and a
            // lesson id.
            email = newValue
        }
    var courseId: String
        get() = name
        set(newValue) {
            name = newValue
        }
    var courseName: String
        get() = fax
        set(newValue) {
            fax = newValue
        }
    var targetName: String
        get() = company
        set(newValue) {
            company = newValue
        }
    var lessonName: String
        get() = jobTitle
        set(newValue) {
            jobTitle = newValue
        }
    var clickText: String
        get() = website
        set(newValue) {
            website = newValue
        }
    var productType: String
        get() = address
        set(newValue) {
            address = newValue
        }
    var type: String
        get() = notes
        set(newValue) {
            // type writes notes, so any notes already set are lost.
            notes = newValue
        }
    /** Kept with the attributes; the event does not send it. */
    var courseType: String = ""
}
