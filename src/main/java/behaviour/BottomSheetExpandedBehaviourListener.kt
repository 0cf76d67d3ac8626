package behaviour

/** Asked to collapse the bottom sheet when the search view is touched. */
fun interface BottomSheetExpandedBehaviourListener {
    fun collapseBottomSheet()
}
