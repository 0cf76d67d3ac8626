package com.dornerio.tbapp.models.norraRio

import android.os.Parcelable
import com.dornerio.tbapp.models.norraRio.api.SavedQuestionListData
import kotlinx.parcelize.Parcelize

/** What the saved-question screen opens with. */
@Parcelize
data class SavedQuestionActivityParams(
    var openQuestionViewPager: Boolean = false,
    var savedSubjectQuestionData: SavedSubjectQuestionData? = null,
    var savedQuestionListData: SavedQuestionListData? = null,
) : Parcelable
