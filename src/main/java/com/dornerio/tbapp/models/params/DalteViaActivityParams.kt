package com.dornerio.tbapp.models.params

/** What the super course page opens with. */
data class DalteViaActivityParams(
    var courseId: String = "",
    var goalId: String = "",
    var from: String = "",
)
