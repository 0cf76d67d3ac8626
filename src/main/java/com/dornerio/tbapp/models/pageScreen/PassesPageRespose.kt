package com.dornerio.tbapp.models.pageScreen

/** The passes page as the server sends it; data is null when there is none. */
data class PassesPageRespose(
    val success: Boolean = false,
    val data: PassesPageData? = null
)
