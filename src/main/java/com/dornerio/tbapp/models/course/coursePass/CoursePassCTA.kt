/*
 * Holds a course pass's call-to-action text, which starts as an empty string.
 */
package com.dornerio.tbapp.models.course.coursePass

class CoursePassCTA {
    var ctaText:String = ""
}
