package com.dornerio.tbapp.models.dashboard.hamburger

import androidx.annotation.Keep

/** The user's card at the top of the side menu, the pass line and the quick links below it. */
@Keep
data class Data(
    val name: String? = null,
    val image: String? = null,
    val isPremium: Boolean? = null,
    var pass: String? = null,
    val options: QuickLinks? = null,
    /** The refer-and-earn text of the side menu; the menu's saved, blog and referral rows show only with it. */
    val refer_Earn: String? = null
)
