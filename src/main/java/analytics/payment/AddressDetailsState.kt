package analytics.payment

class AddressDetailsState {
    var street: String = ""
    var city: String = ""
    /**
     * Postal code is kept as a String, so leading zeros survive.
     */
    var postalCode: String = ""
}
