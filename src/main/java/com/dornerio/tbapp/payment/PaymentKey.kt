package com.dornerio.tbapp.payment

class PaymentKey(key: String) {
    /**
     * Set once at construction and read-only outside this class.
     */
    var key: String = ""
        private set

    init {
        this.key = key
    }

    companion object {
        /**
         * Event name shared by all instances, independent of any key.
         */
        val completeEvent = "payment_complete_via_server"

        /** The event type of a finished payment: the key the payment flow posts on success. */
        val PAYMENT_SUCCESS = completeEvent

        /** The key a successful payment is posted with. */
        fun getPaymentSuccessKey(): String = completeEvent

        /** A course bought through the payment flow ends with the same success key. */
        fun getBuyCourseKey(): String = completeEvent
    }

    /** The kind of payment event; the key names it. */
    val eventType: String
        get() = key
}
