package com.dornerio.tbapp.models.mockTest

import androidx.annotation.Keep

/** The notice over the pass list: the pass is expiring or has expired, with its call to action. */
@Keep
data class TestPassNoticeItem(
    val title: String? = null,
    val subTitle: String? = null,
    val cta: String? = null,
    val expired: Boolean = false,
    val daysLeftToExpire: Int = 0
) {
    /** Shown while the pass is about to expire or has expired. */
    val showExpiryNotice: Boolean
        get() = expired || daysLeftToExpire >= 0
}
