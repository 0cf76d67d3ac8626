package com.dornerio.tbapp.models.exam.elraTra.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the exam video list is opened with: the exam.
 */
@Parcelize
data class ExamVideoParams(
    val examId: String?
) : Parcelable
