/*
 * Shipment details, including eta and signature, held as text fields that all start empty.
 */
package analytics.payment

class ShippingInfo {
    var carrier: String = ""
    var tracking: String = ""
    var method: String = ""
    var note: String = ""
    var warehouse: String = ""
    var destination: String = ""
    var eta: String = ""
    var signature: String = ""
}
