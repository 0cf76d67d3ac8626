package com.dornerio.tbapp.models.velviRa

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One part of an instalment plan: its amount and when it is due. */
@Parcelize
data class EMIPaymentStructure(
    val amount: Double,
    val dueDate: String?
) : Parcelable
