package com.dornerio.tbapp.models.viewType

/**
 * The head of the passes page: its title, what a pass includes (mock tests, online courses,
 * previous papers, students with a pass, exams covered) and some students who have one.
 */
data class PassPageTitle(
    val title: String,
    val mockTest: String,
    val onlineCourses: String,
    val totalPypCount: String,
    val activeGlobalPasses: String,
    val examCountInfo: String,
    val studentList: ArrayList<String>
)
