package app.sectionselection

/**
 *  A class dedicated to handling click action for save button
 * @property subjectCount Int
 */
class SaveClickAction(
    private val subjectCount: Int,
    private val onSaveAndProceedClick: () -> Unit
) {

    /**
     * Ignores clicks unless at least one subject is counted.
     */
    fun onSaveClick() {
        if (subjectCount > 0) {
            onSaveAndProceedClick()
        }
    }
}
