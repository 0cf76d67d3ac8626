package app.payment.util

import app.payment.helpers.PartnerLimitCalculator
import com.dornerio.tbapp.models.payment.PaymentMedium

/** The "More" sheet lists a medium's partners from the first one not shown on the page. */
object PaymentCardOffsets {

    fun offsetFor(medium: PaymentMedium): Int = PartnerLimitCalculator.visibleCount(medium)
}
