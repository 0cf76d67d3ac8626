/*
 * Pairs a CoursePass with an ownership flag and a pop-up flag, and only the pop-up flag can
 * change.
 */
package com.dornerio.tbapp.models.course.coursePass

import com.dornerio.tbapp.models.course.CoursePass

data class CoursePassStartsFrom(
        val coursePass: CoursePass,
        val haveCoursePass: Boolean,
        var isPopUpOpen:Boolean = false,
)
