package analytics.payment

/**
 * A read-more tap on a product. The event reads the id, name and screen through productId(),
 * productName() and screen().
 */
class ZalteTiaReadMoreAttributes {
    var productId: String? = ""
    var productName: String? = ""
    var screen: String? = ""

    fun productId(): String? = productId
    fun productName(): String? = productName
    fun screen(): String? = screen
}
