package analytics.payment

/**
 * A payment type picked for a product. The event reads the fields through the accessors named
 * after them.
 */
class PaymentTypeSelectedAttributes(
    private val productName: String?,
    private val productId: String?,
    private val screen: String?,
    private val type: String?,
    private val coupon: String?,
    private val discountValue: Double,
    private val amount: Double,
    private val category: String?
) {
    fun amount(): Double = amount
    fun category(): String? = category
    fun coupon(): String? = coupon
    fun discountValue(): Double = discountValue
    fun productId(): String? = productId
    fun productName(): String? = productName
    fun screen(): String? = screen
    fun type(): String? = type
}
