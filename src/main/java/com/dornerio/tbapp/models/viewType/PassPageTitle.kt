package com.dornerio.tbapp.models.viewType

/**
 * The head of the passes page: its title, what a pass includes (mock tests, online courses,
 * previous papers, students with a pass, exams covered) and some students who have one.
 */
data class PassPageTitle(
    val title: String,
    val mockTests: PassCount?,
    val onlineCourses: String,
    val pypCount: PassCount?,
    val activeGlobalPasses: PassCount?,
    val examCount: String?,
    val students: ArrayList<String>?
) {
    /** The head as the passes page's texts give it: each figure a bare count. */
    constructor(
        title: String,
        mockTest: String,
        onlineCourses: String,
        totalPypCount: String,
        activeGlobalPasses: String,
        examCountInfo: String,
        studentList: ArrayList<String>?
    ) : this(
        title,
        PassCount(mockTest),
        onlineCourses,
        PassCount(totalPypCount),
        PassCount(activeGlobalPasses),
        examCountInfo,
        studentList
    )

    /** A count shown on the page with its label, e.g. "1200" and "Mock Tests". */
    data class PassCount(
        val count: String = "",
        val title: String = ""
    ) {
        /** The count as a number; its non-digits are dropped, so "12,000" gives 12000. */
        val countInt: Int?
            get() = count.filter { it.isDigit() }.toIntOrNull()
    }
}
