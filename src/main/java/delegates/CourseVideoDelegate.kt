package delegates

/** Delegate of the course video screen (held as a field only). */
class CourseVideoDelegate
