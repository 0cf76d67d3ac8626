package com.dornerio.tbapp.models.tests.attempt

/**
 * A section of a test being attempted: its number and name, its time (seconds) and question
 * count, the global indexes of its first, last and last-visited questions, how many optional
 * questions may be attempted, and the ids of its attempted, unattempted, marked-for-review and
 * bookmarked questions.
 */
class GenericSectionDetails {
    var sectionNumber: Int = 0
    var name: String = ""
    var duration: Int = 0
    var totalQuestions: Int = 0
    var firstQuestionIndex: Int = 0
    var lastQuestionIndex: Int = 0
    var lastVisitedQuestionIndex: Int = 0
    var hasOptionalQuestions: Boolean = false
    var maxAttemptableCount: Int = 0
    val attemptedList: ArrayList<String> = ArrayList()
    val unattemptedList: ArrayList<String> = ArrayList()
    val markedForReviewList: ArrayList<String> = ArrayList()
    val bookmarkedList: ArrayList<String> = ArrayList()
}
