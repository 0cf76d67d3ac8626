package com.dornerio.tbapp.models.tests.asm.customClasses

import com.dornerio.tbapp.models.tests.asm.CompDetail

/**
 * A section of an ASM test: its title, question count and time (seconds), its instructions and
 * their time, its comprehensions and ordering rule, how many questions were fetched (the last
 * one's id), and the ids of the questions attempted, marked, and both.
 */
class SectionDetails {
    var title: String = ""
    var totalQuestionsCount: Int = 0
    var sectionTime: Int = 0
    var instructions: String = ""
    var instructionsTime: Int = 0
    var containsCompSize: Boolean = false
    var compDetails: MutableList<CompDetail> = ArrayList()
    var asmInformationOrdering: Boolean = false
    var isSinglePageCompAdded: Boolean = false
    var questionId: String = ""
    var questionsFetchedCount: Int = 0
    val questionsAttemptedList: ArrayList<String> = ArrayList()
    val markedQuestionsList: ArrayList<String> = ArrayList()
    val markedAndAttemptedQuestionList: ArrayList<String> = ArrayList()
}
