/*
 * Plain mutable address holder whose five text fields all start as empty strings.
 */
package analytics.payment

class AddressRecord {
    var label: String = ""
    var street: String = ""
    var city: String = ""
    var region: String = ""
    var postalCode: String = ""
}
