package com.dornerio.tbapp.models.tests.attempt

/**
 * A section of the attempt navigation: its name, counts and question rows (list or grid items),
 * its number and the current one, how time and submission work in the test, and how many of
 * its optional questions may be attempted.
 */
data class TestAttemptNavigationSectionData(
    val sectionName: String = "",
    val markedCount: Int = 0,
    val attemptedCount: Int = 0,
    val unattemptedCount: Int = 0,
    val unseenCount: Int = 0,
    val data: MutableList<Any> = ArrayList(),
    val sectionNumber: Int = 0,
    val currentSectionNumber: Int = 0,
    val timeSharedAndSectionalSubmitNotAllowed: Boolean = false,
    val timeSharedAndSectionalSubmitAllowed: Boolean = false,
    val timeNotSharedAndSectionalSubmitAllowed: Boolean = false,
    val timeNotSharedAndSectionalSubmitNotAllowed: Boolean = false,
    val isGridView: Boolean = false,
    val hasOptionalQuestions: Boolean = false,
    val maxAttemtableQuestions: Int = 0
)
