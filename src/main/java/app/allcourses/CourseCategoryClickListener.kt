package app.allcourses

/**
 * The course category lists take course clicks through the same listener as every course row.
 */
typealias CourseCategoryClickListener = CourseClickListener
