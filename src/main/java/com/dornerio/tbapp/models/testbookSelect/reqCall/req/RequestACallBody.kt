package com.dornerio.tbapp.models.testbookSelect.reqCall.req

import androidx.annotation.Keep

/** Asks for a call back on the given phone number. */
@Keep
data class RequestACallBody(val mobile: String?)
