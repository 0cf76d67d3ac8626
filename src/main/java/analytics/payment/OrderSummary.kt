/*
 * Order fields, the total included, held as strings that start empty.
 */
package analytics.payment

class OrderSummary {
    var orderNumber: String = ""
    var orderTotal: String = ""
    var orderStatus: String = ""
    var orderNote: String = ""
    var orderCurrency: String = ""
}
