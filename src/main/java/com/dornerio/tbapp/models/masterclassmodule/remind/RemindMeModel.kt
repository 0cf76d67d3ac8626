package com.dornerio.tbapp.models.masterclassmodule.remind

/**
 * The answer of setting or clearing a lesson reminder.
 */
data class RemindMeModel(
    val success: Boolean = false,
    val details: Details
) {
    data class Details(
        val reminderFlag: Boolean = false
    )
}
