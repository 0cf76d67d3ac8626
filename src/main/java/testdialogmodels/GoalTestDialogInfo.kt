package testdialogmodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import sourceinfo.SourceSection

/** The goal a test dialog is shown for, and the section of the page it was opened from. */
@Parcelize
data class GoalTestDialogInfo(
    val goalId: String? = null,
    val goalTitle: String? = null,
    val sourceSection: SourceSection? = null
) : Parcelable
