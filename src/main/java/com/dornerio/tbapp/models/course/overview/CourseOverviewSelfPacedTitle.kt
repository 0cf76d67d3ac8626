package com.dornerio.tbapp.models.course.overview

/** The title row of a self-paced course's overview, with its languages. */
data class CourseOverviewSelfPacedTitle(val langInfo: String?)
