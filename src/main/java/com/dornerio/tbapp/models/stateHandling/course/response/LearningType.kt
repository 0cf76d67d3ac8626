/*
 * Holds an entity's learning type by name and id, and both may be null.
 */
package com.dornerio.tbapp.models.stateHandling.course.response

data class LearningType(
    val name: String? = null,
    val id: String? = null,
)
