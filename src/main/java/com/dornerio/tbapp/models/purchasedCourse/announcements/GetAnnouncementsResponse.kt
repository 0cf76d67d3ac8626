package com.dornerio.tbapp.models.purchasedCourse.announcements

/** A course's announcements and the server time they were read at. */
data class GetAnnouncementsResponse(
    val success: Boolean = false,
    val curTime: String = "",
    val data: Data = Data(),
) {
    data class Data(val announcements: ArrayList<Announcement>? = null)
}
