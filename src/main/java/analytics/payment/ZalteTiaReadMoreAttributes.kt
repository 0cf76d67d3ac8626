package analytics.payment

/**
 * A read-more tap on a product. The event reads the id, name and screen through a(), b() and c().
 */
class ZalteTiaReadMoreAttributes {
    var productId: String? = ""
    var productName: String? = ""
    var screen: String? = ""

    fun a(): String? = productId
    fun b(): String? = productName
    fun c(): String? = screen
}
