package com.dornerio.tbapp.models.viewType

/** A "view all" of the select page; title names the list to load ("PreviousBatch", "AllCourses"). */
data class ViewAllSuggestedCourses(val title: String)
