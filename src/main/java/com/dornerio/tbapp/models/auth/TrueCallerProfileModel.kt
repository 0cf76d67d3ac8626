package com.dornerio.tbapp.models.auth

/** The signed profile a Truecaller sign-in hands over, sent to the server to log in with. */
data class TrueCallerProfileModel(
    val payload: String?,
    val signature: String?,
    val signatureAlgorithm: String?,
    val phoneNumber: String?
)
