package com.dornerio.tbapp.models.course.enroll

/** The body of a course enrolment request; the course is in the path. */
class CourseEnrollBody
