package com.dornerio.tbapp.models.dashboard

/** The practice courses listed on the practice tab. */
data class PracticeCoursesResponse(val items: List<Any>)
