/*
 * Mutable analytics attributes as eight nullable texts, each starting empty rather than null.
 */
package eventattributes

class SelectQuizSubmittedAttributes {
    var entityId: String? = ""
    var productId: String? = ""
    var type: String? = ""
    var screen: String? = ""
    var clickText: String? = ""
    var productName: String? = ""
    var target: String? = ""
    var entityName: String? = ""
}
