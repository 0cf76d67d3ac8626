package com.dornerio.tbapp.models.exam.examScreen

import com.dornerio.tbapp.models.misc.Test

/** The tests recommended on a tab of the exam page. */
data class RecommendedTestExamScreen(val tests: List<Test>? = null)
