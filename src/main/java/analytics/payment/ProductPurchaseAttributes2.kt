package analytics.payment

/**
 * A payment type picked for a product. The event reads the fields through a() to h().
 */
class ProductPurchaseAttributes2(
    private val productName: String?,
    private val productId: String?,
    private val screen: String?,
    private val type: String?,
    private val coupon: String?,
    private val discountValue: Double,
    private val amount: Double,
    private val category: String?
) {
    fun a(): Double = amount
    fun b(): String? = category
    fun c(): String? = coupon
    fun d(): Double = discountValue
    fun e(): String? = productId
    fun f(): String? = productName
    fun g(): String? = screen
    fun h(): String? = type
}
