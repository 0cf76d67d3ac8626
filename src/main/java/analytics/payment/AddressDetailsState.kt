package analytics.payment

class AddressDetailsState {
    var street: String = ""
    var city: String = ""
    /**
     * Postal code is kept as a String, so leading zeros survive.
     */
    var postalCode: String = ""

    /** The explored entity's kind, the screen it was explored on and the text tapped. */
    var category: String = ""
    var screen: String = ""
    var clickText: String? = null
}
