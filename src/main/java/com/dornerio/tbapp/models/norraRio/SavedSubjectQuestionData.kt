package com.dornerio.tbapp.models.norraRio

import android.os.Parcelable
import com.dornerio.tbapp.models.norraRio.api.SavedQuestionListData
import kotlinx.parcelize.Parcelize

/** A saved question as a subject's list shows it. */
@Parcelize
data class SavedSubjectQuestionData(
    val id: String? = null,
    val qid: String? = null,
    val title: String? = null,
    val question: String = "",
    val subjectName: String? = null,
    val subjectIdsList: ArrayList<String>? = null,
    val showIcon: Boolean = false,
    val savedQuestionListData: SavedQuestionListData? = null,
) : Parcelable
