package com.dornerio.tbapp.models.velviRa

import com.dornerio.tbapp.models.course.Instructor

/** The "know your teachers" row of a course page: the teachers with intro videos. */
data class KnowYourTeachersList(val instructorList: List<Instructor?>)
