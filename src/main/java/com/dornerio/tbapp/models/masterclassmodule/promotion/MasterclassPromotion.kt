package com.dornerio.tbapp.models.masterclassmodule.promotion

/**
 * The promotion shown during a live masterclass: whether to show it and for how many seconds, and
 * how many seconds to wait (wt) before showing it.
 */
data class MasterclassPromotion(
    val showPromo: Boolean = false,
    val duration: Double = 0.0,
    val wt: Long = 0
)
