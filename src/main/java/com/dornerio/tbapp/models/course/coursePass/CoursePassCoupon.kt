/*
 * Tracks whether a coupon is applied to a course pass, starting as false.
 */
package com.dornerio.tbapp.models.course.coursePass

class CoursePassCoupon {
    var isApplied :Boolean = false
}
