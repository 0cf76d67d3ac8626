package com.dornerio.tbapp.models.common

/** Posted when the student's mobile number was saved, or failed to be. */
data class MobilenumberSet(val isSet: Boolean)
