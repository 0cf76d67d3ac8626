/*
 * Wraps the subjects of a goal's educators under a nullable data field.
 */
package com.dornerio.tbapp.models.bralara.faculty

data class GoalSubjectsResponse(
    val data: GoalSubjectData?
)
