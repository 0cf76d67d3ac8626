package com.dornerio.tbapp.models.tests

/** Opens the course page of the course a test pitches; testId holds the course's id. */
data class SelectPitchCourseBundle(val testId: String)
