package analytics.payment

/**
 * A purchase screen visited: the screen, and the product (goal) offered on it.
 */
class ZaltetiaPurchaseScreenAttributes(
    var screen: String? = "",
    var productId: String? = "",
    var productName: String? = ""
)
