package com.dornerio.tbapp.models.currentAffair

/** The answer of a call that only reports whether it worked. */
data class SimpleResponse(val success: Boolean)
