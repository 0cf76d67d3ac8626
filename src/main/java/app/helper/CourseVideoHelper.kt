package app.helper

/** Helper of the course video screen (held as a field only). */
class CourseVideoHelper
