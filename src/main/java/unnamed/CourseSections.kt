package unnamed

/** The sections of a course, as the screens that list its tests see them. */
class CourseSections {

    /** The course and batch a test section is shown for; either may be unknown. */
    interface SectionHost {
        val courseId: String?
        val batchId: String?
    }
}
