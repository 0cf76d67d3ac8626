package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * A failed sign-up: the screen, the sign-up client ("truecaller", …), the error, and the
 * client's own error code.
 */
class SignUpErrorAttributes(
    val screen: String?,
    val client: String?,
    val error: String?,
    val trueCallerErrorCode: Int
)
