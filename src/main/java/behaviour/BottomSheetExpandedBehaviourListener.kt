package behaviour

/** Asked to collapse the bottom sheet when the search view is touched. */
interface BottomSheetExpandedBehaviourListener {
    fun collapseBottomSheet()
}
