package com.dornerio.tbapp.models.bundles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the delete, report and block dialogs need to act on one doubt, answer or comment. */
@Parcelize
data class DeleteDoubtBundle(
    val entityId: String?,
    val doubtId: String?,
    val answerId: String?,
    val commentId: String?,
    val type: String,
    val userId: String,
    val userName: String,
    val canBeDeleted: Boolean,
    val canBeReported: Boolean
) : Parcelable
