package goal.studynotes.model

/**
 * A chapter on a goal's study-notes page: its id, title and how many PDF notes it holds, as the
 * server's chapter meta gives the count (a string, shown as "12 PDF Notes").
 */
data class StudyNoteData(
    val id: String?,
    val title: String,
    val drariRoCount: String?
) {
    val notesCount: String?
        get() = drariRoCount
}
