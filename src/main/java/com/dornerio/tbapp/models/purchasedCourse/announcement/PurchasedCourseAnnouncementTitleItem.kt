package com.dornerio.tbapp.models.purchasedCourse.announcement

/** The heading row of the announcements screen. */
class PurchasedCourseAnnouncementTitleItem
