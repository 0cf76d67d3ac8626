package notes

/**
 * The module and course whose notes are open. The notes screen sets both from its arguments, and
 * every reader shares them.
 */
object NotesHelper {
    @JvmField
    var MOUDULE_ID: String = ""

    @JvmField
    var COURSE_ID: String = ""
}
