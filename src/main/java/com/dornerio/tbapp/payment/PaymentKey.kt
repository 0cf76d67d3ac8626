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
    }
}
