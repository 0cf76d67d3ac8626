package app.payment.helpers

import com.dornerio.tbapp.models.payment.PaymentMedium

/** How many of a payment medium's partners show on the payment page; the rest are under "More". */
object PartnerLimitCalculator {

    private const val MAX_VISIBLE_PARTNERS = 4

    fun visibleCount(medium: PaymentMedium): Int = minOf(medium.cardItems.size, MAX_VISIBLE_PARTNERS)
}
