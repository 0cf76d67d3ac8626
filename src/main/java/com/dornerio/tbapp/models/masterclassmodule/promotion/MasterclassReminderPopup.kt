package com.dornerio.tbapp.models.masterclassmodule.promotion

/**
 * A reminder asked for from the masterclass popup: the lesson (child) and its series (parent)
 * and whether the reminder is set.
 */
data class MasterclassReminderPopup(
    val childId: String?,
    val parentId: String?,
    val childType: String?,
    val parentType: String?,
    var reminderFlag: Boolean
)
