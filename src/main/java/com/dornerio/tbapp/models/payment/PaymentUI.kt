package com.dornerio.tbapp.models.payment

import jh.c_2

/**
 * Only description, shortDescription and info may be null; the rest cannot.
 */
data class PaymentUI(
    val ppid: String,
    val img: String,
    val title: String,
    val shortTitle: String,
    val description: String?,
    val shortDescription: String?,
    @c_2("info") val info: PaymentUiInfo?
)
