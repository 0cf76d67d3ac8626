package com.dornerio.tbapp.models.params

/** What a goal's purchase page opens with; an empty selectedTab opens the pitch. */
data class ZaltetiaFragmentParams(
    var goalId: String = "",
    var goalTitle: String = "",
    var from: String = "",
    var selectedTab: String? = null,
    var isMultiApp: Boolean = false,
)
