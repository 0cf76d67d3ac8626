package com.dornerio.tbapp.models.params

import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest

/** What the test screen opens with: the test (or course module) and where it was opened from. */
data class TestQuestionsActivityParams(
    var courseId: String = "",
    var courseName: String = "",
    var moduleId: String = "",
    var moduleName: String = "",
    var secondCourseId: String = "",
    var screenName: String = "",
    var instanceFrom: String = "",
    var testId: String = "",
    var category: String? = null,
    var showInstructions: Boolean = false,
    var test: Boolean = false,
    var fromPremiumCourse: Boolean = false,
    var moduleAvailable: Boolean = true,
) {
    @set:JvmName("setIsFromPremiumCourse")
    var isFromPremiumCourse: Boolean
        get() = fromPremiumCourse
        set(value) {
            fromPremiumCourse = value
        }

    @set:JvmName("setIsModuleAvailable")
    var isModuleAvailable: Boolean
        get() = moduleAvailable
        set(value) {
            moduleAvailable = value
        }

    /** The section test the screen is opened on, when it comes from a test series section. */
    var testSeriesSectionTest: TestSeriesSectionTest? = null
}
