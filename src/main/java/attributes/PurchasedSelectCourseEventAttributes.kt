/*
 * Holds a course purchase: strings start empty, value and amount are Doubles, quantity and
 * duration are Ints, all starting at zero.
 */
package attributes

class PurchasedSelectCourseEventAttributes {
    var transactionId: String? = ""
    var coupon: String? = ""
    var currency: String? = ""
    var value: Double = 0.0
    var productId: String? = ""
    var productName: String? = ""
    var screen: String? = ""
    var quantity: Int = 0
    var duration: Int = 0
    var amount: Double = 0.0
}
