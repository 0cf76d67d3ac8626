package analytics.payment

class GenericEventState {
    var screen: String = ""
    var category: String = ""
    var action: String = ""
    var label: String = ""
    var value: String = ""
    /**
     * count starts at zero, and nothing here keeps it non-negative.
     */
    var count: Int = 0
}
