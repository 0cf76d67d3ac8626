package unnamed

/** What the list of a student's targets asks its owner to do. */
class TargetActions {

    interface DeleteTargetListener {
        /** Delete the target [targetId], shown at [position]. */
        fun deleteTarget(targetId: String, position: Int)
    }
}
