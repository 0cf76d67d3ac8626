package analytics.payment

class ZaltetiaPurchaseScreenAttributes {
    var screen: String? = ""
    var productId: String? = ""
    var productName: String? = ""
}
