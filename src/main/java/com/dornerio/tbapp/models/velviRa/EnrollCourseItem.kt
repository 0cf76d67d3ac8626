package com.dornerio.tbapp.models.velviRa

/** The enrol row of a course page. */
class EnrollCourseItem
