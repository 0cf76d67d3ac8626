package unnamed

/** Clicks on a target exam card that the list's owner acts on. */
interface TargetsClickListener {
    /** The student asked to remove the exam [targetId], shown at [position]. */
    fun removeExam(targetId: String, position: Int)
}
