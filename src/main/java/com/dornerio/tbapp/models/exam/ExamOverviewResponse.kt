package com.dornerio.tbapp.models.exam

/** An exam's overview as requested for its title. */
data class ExamOverviewResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(val overView: OverView? = null)

    data class OverView(val title: String? = null)
}
