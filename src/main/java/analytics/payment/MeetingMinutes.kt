package analytics.payment

class MeetingMinutes {
    var title: String = ""
    var agenda: String = ""
    /**
     * Attendees are kept together in one string, not in a list.
     */
    var attendees: String = ""
    var location: String = ""
    var organizer: String = ""
    var startedAt: String = ""
    var endedAt: String = ""
    var decisions: String = ""
    var actionItems: String = ""
}
