package com.dornerio.tbapp.models.referral

/** Who referred the student and the discount the referral gives. */
data class ReferInformationItem(
    val name: String? = null,
    val discount: String? = null,
    val image: String? = null,
)
