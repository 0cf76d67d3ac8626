package com.dornerio.tbapp.models.masterclassmodule.promotion

/**
 * The promotion shown during a live masterclass: whether to show it and for how many seconds.
 */
data class MasterclassPromotion(
    val showPromo: Boolean = false,
    val duration: Double = 0.0
)
