package com.dornerio.tbapp.models.login

/**
 * What the server knows of the number or email being signed in: how to log in, whether it is a
 * new account and whether name and email must be asked for.
 */
data class LoginDetailsResponse(
    val success: Boolean = false,
    val loginDetails: LoginDetails? = null
) {
    data class LoginDetails(
        val loginType: String? = null,
        val emailOrNumber: String? = null,
        val name: String? = null,
        val isSignUp: Boolean = false,
        val requestNameAndEmail: Boolean = false
    )
}
