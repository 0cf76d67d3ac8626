package app.config

/**
 * Build-wide settings of the network calls.
 */
object AppConfig {

    /** Whether course lists are asked to leave out what the student already has (isStudentFilter). */
    const val APPLY_STUDENTS_FILTER_IN_API = true
}
