package app.question

/**
 * What the question screen of a test does for its rows: answering a question, moving between
 * sections and switching how the question list is shown.
 */
interface QuestionInterface {

    /** Whether the question may still be answered (e.g. its section is not locked). */
    fun isAnswerAllowed(sectionNumber: Int, questionId: String): Boolean

    fun onAnswerSelected(answer: String, questionId: String, sectionNumber: Int, isOnline: Boolean, isEditorial: Boolean)

    fun onPreviousSectionClicked(sectionIndex: Int)

    /** true for the grid of question numbers, false for the list. */
    fun onViewModeChanged(isGridView: Boolean)

    fun onInfoClicked()
}
