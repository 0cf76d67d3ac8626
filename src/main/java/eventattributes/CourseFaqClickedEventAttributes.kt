/*
 * Mutable event attributes: position is a non-null Int starting at 0, and each text starts empty.
 */
package eventattributes

class CourseFaqClickedEventAttributes {
    var productId: String? = ""
    var productName: String? = ""
    var position: Int = 0
    var productType: String? = ""
    var screen: String? = ""
    var target: String? = ""
}
