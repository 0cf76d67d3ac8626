package com.dornerio.tbapp.models.norraRio.api

/** A page of saved questions. */
data class SavedQuestion(
    val success: Boolean = false,
    val data: Data? = null,
) {
    data class Data(val norraRio: List<SavedQuestionListData>? = null)
}
