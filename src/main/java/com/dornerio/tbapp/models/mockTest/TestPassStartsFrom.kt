package com.dornerio.tbapp.models.mockTest

import androidx.annotation.Keep
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.referral.ReferInformationItem

/** The "passes start from" card: the cheapest pass, whether the student has one, and a referral strip. */
@Keep
data class TestPassStartsFrom(
    val tbPass: TBPass,
    val haveTestPass: Boolean
) {
    var referralStripItem: ReferInformationItem? = null
}
