package notes

/**
 * The module and course whose notes are open, shared by the notes screen and its rows. One
 * instance is handed to the note rows.
 */
class NotesHelper private constructor() {

    companion object {
        /** The module whose notes are shown; "" until a notes screen sets it. */
        var MOUDULE_ID: String = ""

        /** The course the module belongs to; "" until a notes screen sets it. */
        var COURSE_ID: String = ""

        private var instance: NotesHelper? = null

        fun getInstance(): NotesHelper = instance ?: NotesHelper().also { instance = it }
    }
}
