package com.dornerio.tbapp.models.payment.instalment

/** One instalment of a course bought in parts. */
data class Instalment(
    val instalmentId: String = "",
    val installmentNumber: Int = 0,
    val status: String = "",
    val dueOn: String? = null,
    val amount: Int = 0,
)
