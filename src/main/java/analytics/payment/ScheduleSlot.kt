/*
 * Schedule slot fields: startTime through notes accept null but start empty, while slotLabel
 * onward are non-null strings.
 */
package analytics.payment

class ScheduleSlot {
    var startTime: String? = ""
    var endTime: String? = ""
    var room: String? = ""
    var teacher: String? = ""
    var course: String? = ""
    var section: String? = ""
    var term: String? = ""
    var notes: String? = ""
    var slotLabel: String = ""
    var dayOfWeek: String = ""
    var timeZone: String = ""
    var recurrence: String = ""
    var reminder: String = ""
}
