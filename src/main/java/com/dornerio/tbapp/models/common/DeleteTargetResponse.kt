package com.dornerio.tbapp.models.common

/** The answer to removing target exams from the student. */
data class DeleteTargetResponse(val success: Boolean)
