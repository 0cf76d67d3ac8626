package com.dornerio.tbapp.models.savedItems

/** The grid of subject tiles at the top of a saved list. */
class SubjectGridParent {
    var subjectList: ArrayList<SubjectGridItem> = ArrayList()
}
