package com.dornerio.tbapp.models.velviRa

import com.dornerio.tbapp.models.course.Instructor

/** The instructors row of a course page. */
data class InstructorList(val instructorList: List<Instructor?>)
