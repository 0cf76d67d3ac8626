package com.dornerio.tbapp.models.common

/** The answer to adding target exams to the student. */
data class PostTargetResponse(val success: Boolean)
