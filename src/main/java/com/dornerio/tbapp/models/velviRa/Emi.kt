package com.dornerio.tbapp.models.velviRa

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One instalment plan of a course: how many parts it is paid in, how often, the interest it adds
 * and each part's amount. isSelected marks the plan the student picked.
 */
@Parcelize
data class Emi(
    val emiId: String?,
    val split: Int,
    val frequency: String?,
    val raisePercentage: Double,
    val emiPaymentStructures: List<EMIPaymentStructure>,
    var isSelected: Boolean = false
) : Parcelable {
    /** What the plan costs in all: the sum of its parts' amounts. */
    val totalAmount: Double
        get() = emiPaymentStructures.sumOf { it.amount }
}
