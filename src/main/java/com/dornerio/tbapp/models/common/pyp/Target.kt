package com.dornerio.tbapp.models.common.pyp

import com.google.gson.annotations.SerializedName

/**
 * An exam with previous year papers: its title, logo and paper count. The lists mark the first
 * and last card and its position; opening it records whether it is a super exam and its goal.
 */
data class Target(
    @SerializedName("_id")
    val id: String?,
    val properties: Properties?,
    val stats: Stats?
) {
    var isFirstItem: Boolean = false
    var isLastItem: Boolean = false
    var position: Int = 0
    var `super`: Boolean = false
    var goalId: String? = null
    var goalTitle: String? = null

    data class Properties(val title: String?, val logo: String?)

    data class Stats(val pypCount: PypCount?) {
        data class PypCount(val count: Int?)
    }
}
