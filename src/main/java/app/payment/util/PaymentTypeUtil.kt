package app.payment.util

import allpayments.AllPaymentsViewModel.PaymentStatus
import com.dornerio.tbapp.models.payment.ToPurchaseModel

/** The payment type the analytics events report for what part of the price is being paid. */
object PaymentTypeUtil {

    /**
     * The first EMI instalment is "EMI-Installment1", later instalments are joined with dashes
     * ("EMI-Installment2-3"), the rest of the price is "FullRemaining", anything else
     * "FullPayment".
     */
    fun getPaymentType(toPurchaseModel: ToPurchaseModel, emiDetails: PaymentStatus?): String =
        when (emiDetails) {
            is PaymentStatus.EmiFirstInstalment -> "EMI-Installment1"
            is PaymentStatus.EmiInstalment -> "EMI-Installment${emiDetails.instalments.joinToString("-")}"
            is PaymentStatus.FullRemaining -> "FullRemaining"
            else -> "FullPayment"
        }
}
