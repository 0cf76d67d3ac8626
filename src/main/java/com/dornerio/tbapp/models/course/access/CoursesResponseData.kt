package com.dornerio.tbapp.models.course.access

/** The course part of a module's details, empty where the module is not part of a course. */
class CoursesResponseData
