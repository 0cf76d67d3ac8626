/*
 * Mutable invoice header whose dates and other fields are kept as plain strings, empty by default.
 */
package analytics.payment

class InvoiceHeader {
    var issuer: String = ""
    var recipient: String = ""
    var issueDate: String = ""
    var dueDate: String = ""
    var subject: String = ""
    var terms: String = ""
    var footer: String = ""
}
