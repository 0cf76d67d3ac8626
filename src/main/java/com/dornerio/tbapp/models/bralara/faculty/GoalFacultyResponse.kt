/*
 * Because success and message lie outside the constructor, equals and copy ignore them.
 */
package com.dornerio.tbapp.models.bralara.faculty

data class GoalFacultyResponse(
    val data: GoalFacultyData
) {
    val success: Boolean = false
    val message: String? = null
}
