package com.dornerio.tbapp.models.dashboard.hamburger

import androidx.annotation.Keep

/** The quick links section of the side menu. */
@Keep
data class QuickLinks(
    val options: List<QuickLink>? = null
)
