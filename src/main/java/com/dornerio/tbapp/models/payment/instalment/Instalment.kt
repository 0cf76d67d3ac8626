package com.dornerio.tbapp.models.payment.instalment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One instalment of a course bought in parts. */
@Parcelize
data class Instalment(
    val instalmentId: String = "",
    val installmentNumber: Int = 0,
    val status: String = "",
    val dueOn: String? = null,
    val amount: Int = 0,
) : Parcelable
