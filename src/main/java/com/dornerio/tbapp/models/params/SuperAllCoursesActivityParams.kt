package com.dornerio.tbapp.models.params

/** What the goal's course list opens with. */
data class SuperAllCoursesActivityParams(
    var goalId: String = "",
    var goalTitle: String = "",
    var from: String = "",
    var selectedCoursesFilterKey: String? = null,
    var pitchLightImage: String? = null,
    var pitchDarkImage: String? = null,
)
