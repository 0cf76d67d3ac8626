package com.dornerio.tbapp.models.bralara.faculty

/** How an educator is shown on goal pages: the pitch numbers, links, similar educators, review. */
data class GoalFacultyMarketingProperties(
    val pitch: List<GoalFacultyMarketingPitch>?,
    val similarEducator: List<String>?,
    val links: Links?,
    val review: String?
)
