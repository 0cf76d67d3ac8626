package com.dornerio.tbapp.models.payment.instalment

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** One instalment of a course bought in parts. */
@Parcelize
data class Instalment(
    val instalmentId: String = "",
    val installmentNumber: Int = 0,
    val status: String = "",
    val dueOn: String? = null,
    val amount: Int = 0,
) : Parcelable {
    /**
     * How the EMI screen frames the row: the instalments paid now are framed together (TOP to
     * BOTTOM, or ALONE for one of them); NONE for the others.
     */
    @IgnoredOnParcel
    var strokeDirection: StrokeEnum = StrokeEnum.NONE

    enum class StrokeEnum { TOP, MIDDLE, BOTTOM, ALONE, NONE }
}
