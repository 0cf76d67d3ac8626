package com.dornerio.tbapp.models.velviRa

/** The row shown when a call was already asked for: the number that will be called. */
data class RequestACallAlreadyRegisterd(val callPhoneNumber: String) {
    val mobileNo: String get() = callPhoneNumber
}
