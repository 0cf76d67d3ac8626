/*
 * Mutable holder for the attributes of a visited test question solution.
 */
package eventattributes

class TestQuestionSolutionVisitedAttributes {
    var entityId: String? = ""
    var screen: String? = ""
    var entityName: String? = ""
    var target: String? = ""
    var type: String? = ""
    var language: String? = ""
    var label: String? = ""
    var questionId: String? = ""
    var subject: String? = ""
    /**
     * Unlike the string fields, the two durations default to 0 and cannot be null.
     */
    var watchTime: Long = 0L
    var duration: Long = 0L
    var isFree: String? = ""
    var isLive: String? = ""
    var category: String? = ""
}
