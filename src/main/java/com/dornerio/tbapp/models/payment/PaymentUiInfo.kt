/*
 * img is typed non-null, while title and subtitle may be null.
 */
package com.dornerio.tbapp.models.payment

data class PaymentUiInfo(
    val img: String,
    val title: String?,
    val subtitle: String?
)
