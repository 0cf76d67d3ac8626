package com.dornerio.tbapp.models.payment.instalment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A course bought in instalments: what is still due and the grace period in days. */
@Parcelize
data class InstalmentDetails(
    val _id: String = "",
    val productId: String = "",
    val productName: String = "",
    val pendingAmount: Int = 0,
    val gracePeriod: Int = 0,
    val duePayments: List<String> = emptyList(),
    val instalmentPayments: List<Instalment> = emptyList(),
    var isSkillCourse: Boolean = false,
    val paidAmount: Int = 0,
) : Parcelable
