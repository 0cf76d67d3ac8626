package com.dornerio.tbapp.models.purchasedCourse.announcements

/** The announcements card of a course dashboard and the length of its longest message. */
data class AnnouncementsList(
    val announcements: ArrayList<Announcement>,
    val maxLength: Int,
)
