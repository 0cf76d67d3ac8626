package com.dornerio.tbapp.models.course

/** What the course screen works out from a course: prices, seats left and days left to enrol. */
class CourseMetadata {
    var oldPrice: Int = 0
    var newPrice: Int = 0
    var sheetsLeft: Int = 0
    var enrollmentDaysLeft: Int = 0
}
