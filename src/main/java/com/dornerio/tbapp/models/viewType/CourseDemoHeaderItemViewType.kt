package com.dornerio.tbapp.models.viewType

/** The header above a course's free demo modules; isActive while the demo can be watched. */
data class CourseDemoHeaderItemViewType(val isActive: Boolean)
