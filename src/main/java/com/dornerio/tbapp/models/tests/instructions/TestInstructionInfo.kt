package com.dornerio.tbapp.models.tests.instructions

/** One instruction of a test's instructions screen (HTML already cleaned). */
data class TestInstructionInfo(
    val instruction: String
)
