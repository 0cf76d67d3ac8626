package models

/** The course's title at the head of the EMI screen's list. */
data class CourseHeaderItem(val title: String)
