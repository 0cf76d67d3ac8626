package com.dornerio.tbapp.models.practice.models

import androidx.annotation.Keep
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionState

/** A question filter of the practice screens: its title, the state it keeps, how many match, and whether it is on. */
@Keep
data class FilterData(
    val title: String,
    val questionState: CytaNoQuestionState,
    var count: Int = 0,
    var isSelected: Boolean = false
) {
    /** Whether the row is the filters' heading or a filter. */
    var type: Int = FILTER

    companion object {
        const val HEAD = 0
        const val FILTER = 1
    }
}
