/*
 * Holds a success flag, doubt type, id, draft text and source, all as strings.
 */
package analytics.payment

class DoubtMatchEventData {
    var isSuccess: String? = ""
    var doubtType: String? = ""
    var doubtId: String? = ""
    var draftText: String? = ""
    var source: String? = ""
}
