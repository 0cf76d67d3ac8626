package com.dornerio.tbapp.models.course

/** A student's review of a course, shown among the course's reviews. */
class Testimonial {
    var name: String? = null
    var testimonial: String? = null
}
