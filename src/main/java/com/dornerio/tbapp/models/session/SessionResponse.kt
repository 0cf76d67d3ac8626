package com.dornerio.tbapp.models.session

/** Whether the student's session is still the active one, or they must log out. */
data class SessionResponse(
    val success: Boolean = false,
    val data: Data = Data(),
) {
    data class Data(
        val activeSessionToken: String? = null,
        val shouldLogout: Boolean = false,
    )
}
