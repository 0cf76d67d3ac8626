package unnamed

/** Told when the student removes one of their target exams from a list. */
interface TargetActionListener {
    fun onTargetRemoved(targetId: String, position: Int)
}
