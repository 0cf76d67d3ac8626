package com.dornerio.tbapp.models.purchasedCourse.schedule

/** The note a course shows after its schedule. */
class PurchasedCourseSchedulePostNoteItem {
    var postNote: String = ""
}
