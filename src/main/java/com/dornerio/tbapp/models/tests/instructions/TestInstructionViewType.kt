package com.dornerio.tbapp.models.tests.instructions

/** The rows of a test's instructions screen, and whether the test needs a newer app. */
data class TestInstructionViewType(
    val items: List<Any>
) {
    var forceAndroidUpdate: Boolean = false
}
