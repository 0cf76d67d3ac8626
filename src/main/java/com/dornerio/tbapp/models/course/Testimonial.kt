package com.dornerio.tbapp.models.course

/** A student's review of a course, shown among the course's reviews. */
class Testimonial
