package com.dornerio.tbapp.models.bralara.postPurchase

import androidx.annotation.StringRes

/**
 * A heading row of a goal page: its text (a string resource id or the text itself), and a
 * call to action that opens the goal when it is visible.
 */
data class SyriLinScreenHeading(
    var heading: Any,
    @StringRes val cta: Int = 0,
    val isCtaVisible: Boolean = false,
    val goalId: String = "",
    val goalTitle: String = ""
) {
    var title: Any
        get() = heading
        set(value) {
            heading = value
        }
}
