package com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.questionsLeftDialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the "questions left" dialog shows: the module (its id or name), its type ("Practice",
 * "Test", ...) and how many questions are left, as text. The dialog reads them as the entity's
 * id, type and left count.
 */
@Parcelize
data class QuestionsLeftDialogFragmentParams(
    val moduleName: String?,
    val moduleType: String?,
    val questionsLeft: String?,
) : Parcelable {
    val entityId: String? get() = moduleName
    val entityType: String? get() = moduleType
    val questionsLeftCount: String? get() = questionsLeft
}
