/*
 * Holds twelve nullable strings starting empty and two Long counters, watchTime and duration,
 * starting at 0. No field is derived from another.
 */
package analytics.payment

class TestQuestionVisitedEventAttributes {
    var testId: String? = ""
    var screen: String? = ""
    var testName: String? = ""
    var target: String? = ""
    var type: String? = ""
    var language: String? = ""
    var attemptState: String? = ""
    var questionId: String? = ""
    var subject: String? = ""
    var watchTime: Long = 0L
    var duration: Long = 0L
    var category: String? = ""
    var isFree: String? = ""
    var isLive: String? = ""
}
