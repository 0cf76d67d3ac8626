package com.dornerio.tbapp.models.tests

/**
 * What the test channel needs to open the module that follows a test: the course and the test
 * module (moduleId, moduleName) with its section, whether it opens in the module state screen or
 * as a bottom sheet, the next activity's type, the server time (currentTime), when it becomes
 * available, where it was opened from (instanceFrom) and its id.
 */
data class NextactivityStartParams(
    val courseId: String,
    val courseName: String,
    val moduleId: String,
    val sectionId: String,
    val sectionName: String,
    val isForModuleStateFragment: Boolean,
    val type: String,
    val currentTime: String,
    val availableFrom: String,
    val moduleName: String,
    val isForBottomSheet: Boolean,
    val instanceFrom: String,
    val nextActivityId: String
)
