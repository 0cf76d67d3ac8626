package analytics.payment

/** The exam event of a goal's page: the exam name and the product (type, id, name) it sells. */
class ProductTypeMapper {
    var examName: String? = ""
    var productType: String? = ""
    var productId: String? = ""
    var productName: String? = ""
}
