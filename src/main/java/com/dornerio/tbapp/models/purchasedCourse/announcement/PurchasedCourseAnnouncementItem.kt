package com.dornerio.tbapp.models.purchasedCourse.announcement

/** A row of the announcements screen. */
class PurchasedCourseAnnouncementItem {
    var announcementTitle: String? = null
    var announcementDate: String? = null
}
