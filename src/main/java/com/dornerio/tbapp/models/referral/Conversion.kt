package com.dornerio.tbapp.models.referral

/** A friend who signed up with the student's code, and how far the referral got ("success" pays). */
data class Conversion(
    val sid: String = "",
    val name: String? = null,
    val image: String? = null,
    val stage: String? = null,
    val paytmAmount: String? = null,
    var reminded: Boolean = false,
) {
    val isReminded: Boolean
        get() = reminded
}
