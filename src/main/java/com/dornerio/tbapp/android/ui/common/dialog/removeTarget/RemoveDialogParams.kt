package com.dornerio.tbapp.android.ui.common.dialog.removeTarget

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the remove dialog asks to remove: an exam target (its id) or a note (its id and, for an
 * image note, the image's path).
 */
@Parcelize
data class RemoveDialogParams(
    val isExam: Boolean = false,
    val isNote: Boolean = false,
    val targetId: String = "",
    val noteId: Int = 0,
    val imagePath: String = "",
    val analyticsTargetId: String = "",
    val targetName: String = "",
    val screen: String = "",
    val category: String = ""
) : Parcelable
