package com.dornerio.tbapp.models.tests.zentaNo

/** The test a re-attempt screen event is about: its id, name, target and type. */
class TestDetailsDataForEvent {
    var testId: String? = null
    var testName: String? = null
    var target: String? = null
    var type: String? = null
}
