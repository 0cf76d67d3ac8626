package com.dornerio.tbapp.models.purchasedCourse.subjectFilter

/** The row of subject chips; shown only when the course has subjects to filter by. */
class SubjectFiltersViewType {
    var subjectFilters: ArrayList<SubjectFilterItemViewType> = ArrayList()
    var filterPresent: Boolean = false

    val isFilterPresent: Boolean
        get() = filterPresent
}
