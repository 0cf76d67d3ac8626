/*
 * Mutable customer name, contact and postal fields, each starting as an empty string with no
 * validation.
 */
package analytics.payment

class CustomerProfile {
    var firstName: String = ""
    var lastName: String = ""
    var email: String = ""
    var phone: String = ""
    var street: String = ""
    var city: String = ""
    var zipCode: String = ""
    var country: String = ""
}
