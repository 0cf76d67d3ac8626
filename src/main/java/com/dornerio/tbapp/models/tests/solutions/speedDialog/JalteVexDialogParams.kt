package com.dornerio.tbapp.models.tests.solutions.speedDialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the speed dialog of a solution shows: the question number, which outcome it had, the icon,
 * text and graph colour resources for the student's speed, the topper's, average and student's
 * times (seconds), and whether tips are available.
 */
@Parcelize
data class JalteVexDialogParams(
    val quesNo: String,
    val isCorrect: Boolean,
    val isPartiallyCorrect: Boolean,
    val isWrong: Boolean,
    val isSkipped: Boolean,
    val isOverTime: Boolean,
    val iconToShow: Int?,
    val textToShow: Int?,
    val topperTime: Double,
    val avgTime: Double,
    val yourTime: Double,
    val graphColorToShow: Int?,
    val isTipsAvailable: Boolean
) : Parcelable
