package analytics.payment

/**
 * A tap on a pending-payment alert. The event reads the fields under its own names: screen,
 * amount, type, clickText and category.
 */
class PaymentAlertClickedAttributes(
    var productName: String?,
    var productId: String?,
    var productType: String?,
    var pendingAmount: Int,
    var paymentAlertType: String?,
    var action: String?,
    var instalmentNumber: String?
) {
    val screen: String? get() = productType
    val amount: Double get() = pendingAmount.toDouble()
    val type: String? get() = paymentAlertType
    val clickText: String? get() = action
    val category: String? get() = instalmentNumber
}
