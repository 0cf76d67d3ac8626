package unnamed

/** Told when the student removes one of their target exams from a list. */
interface TargetActionListener : TargetsClickListener {
    fun onTargetRemoved(targetId: String, position: Int)

    /** A remove tapped on a target card is the removal of that target. */
    override fun removeExam(targetId: String, position: Int) = onTargetRemoved(targetId, position)
}
