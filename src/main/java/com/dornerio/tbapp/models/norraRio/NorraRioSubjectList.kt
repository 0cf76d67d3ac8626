package com.dornerio.tbapp.models.norraRio

/** The grid of subjects on the saved-questions page. */
data class NorraRioSubjectList(
    val subjectList: ArrayList<Subject> = ArrayList(),
)
