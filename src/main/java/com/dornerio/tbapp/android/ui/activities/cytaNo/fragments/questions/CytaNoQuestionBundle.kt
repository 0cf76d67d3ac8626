package com.dornerio.tbapp.android.ui.activities.cytaNo.fragments.questions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One page of a practice's question pager: the question's position, whether the report option
 * shows (for enrolled learners), the parent it comes from ("galveVan" for the study tab) and its
 * category ("Practice", "Lesson").
 */
@Parcelize
data class CytaNoQuestionBundle(
    val position: Int,
    val showReport: Boolean,
    val source: String?,
    val category: String? = null,
) : Parcelable {
    val type: String? get() = category
}
