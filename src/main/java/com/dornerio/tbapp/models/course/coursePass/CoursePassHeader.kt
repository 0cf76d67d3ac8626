/*
 * Holds a course pass header's description, which is empty until assigned.
 */
package com.dornerio.tbapp.models.course.coursePass

class CoursePassHeader {
    var description:String = ""
}
