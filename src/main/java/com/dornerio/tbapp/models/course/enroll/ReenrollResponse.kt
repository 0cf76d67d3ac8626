package com.dornerio.tbapp.models.course.enroll

/** The answer to enrolling again in a course whose access ended. */
data class ReenrollResponse(val success: Boolean)
