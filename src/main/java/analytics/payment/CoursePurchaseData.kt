package analytics.payment

/**
 * A course or pass purchase started, for the purchase event: the product, how it is paid, the
 * screen it started on, its price and the coupon and discount applied. The event reads the fields
 * under its own names (productId, productName, productType, type, screen, value, coupon,
 * discountValue).
 */
class CoursePurchaseData(
    val pId: String?,
    val pName: String?,
    val pPaymentType: String?,
    val pPlanDuration: String?,
    val pPlanPrice: Int,
    val coupon: String?,
    val discount: Long,
    val mode: String?
) {
    val productId: String? get() = pId
    val productName: String? get() = pName
    val productType: String? get() = pPaymentType
    val type: String? get() = mode
    val screen: String? get() = pPlanDuration
    val value: Int get() = pPlanPrice
    val discountValue: Long get() = discount
}
