package com.dornerio.tbapp.models.tests.attempt

/**
 * A question of a test being attempted: its id, section and numbers (in the section, and its
 * global index), its kind, text and language, its marks, the rows it is drawn with
 * (questionData), and the student's answers, review mark, bookmark and time spent.
 */
class QuestionDetails {
    var questionId: String = ""
    var sectionNumber: Int = 0
    var questionNumber: Int = 0
    var questionIndex: Int = 0
    var formattedCurrentQuestion: String = ""
    var questionValue: String = ""
    var questionLang: String = ""
    var isMCQ: Boolean = false
    var isMAMCQ: Boolean = false
    var isNumerical: Boolean = false
    var isComp: Boolean = false
    var isSubjectLang: Boolean = false
    var posMarks: Float = 0f
    var negMarks: Float = 0f
    var questionData: ArrayList<Any> = ArrayList()
    var markedResponses: ArrayList<String> = ArrayList()
    var isAttempted: Boolean = false
    var isMarkedForReview: Boolean = false
    var isBookmarked: Boolean = false
    var elapsedTime: Long = 0

    /** The visited flag under the name the attempt pager sets it by. */
    @set:JvmName("setAttemptedFlag")
    var attempted: Boolean
        get() = isAttempted
        set(value) {
            isAttempted = value
        }
}
