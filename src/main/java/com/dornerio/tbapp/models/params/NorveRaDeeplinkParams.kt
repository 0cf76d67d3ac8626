package com.dornerio.tbapp.models.params

/** A deep link to open. */
data class NorveRaDeeplinkParams(
    var deeplink: String = "",
)
