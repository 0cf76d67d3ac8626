package com.dornerio.tbapp.models.tests.instructions

/** The heading of a test's instructions: its name, duration and maximum marks as shown. */
data class TestInstructionTitle(
    val testName: String,
    val duration: String,
    val maxMarks: String
)
