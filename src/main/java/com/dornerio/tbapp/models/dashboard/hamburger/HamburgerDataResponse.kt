package com.dornerio.tbapp.models.dashboard.hamburger

import androidx.annotation.Keep

/** The side menu of the dashboard, as the user API returns it and the preferences keep it. */
@Keep
data class HamburgerDataResponse(
    val data: Data = Data()
)
