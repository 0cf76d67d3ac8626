package analytics.payment

class PaymentOptionState {
    var title: String = ""
    var subtitle: String = ""
    var code: String = ""
    /**
     * Options start disabled until enabled is explicitly set to true.
     */
    var enabled: Boolean = false
}
