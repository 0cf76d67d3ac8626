package payment

/** What the doubt filter event reports: who filtered, by what type, and how many filters. */
class DoubtsFilterEventAttributes {
    var studentId: String = ""
    var type: String = ""
    var noOfFilters: String = ""
}
