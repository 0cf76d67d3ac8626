package com.dornerio.tbapp.models.norraRio

/** A date heading in a saved list; when isDate is false, date holds a string resource id. */
data class SavedSubjectQuestionDate(
    val date: String = "",
    val isDate: Boolean = true,
)
