package app.listeners

/**
 * What a previous-year paper card reports when its test is opened: the card's position with the
 * year page it sits on, and the id of the chosen test.
 */
interface IndividualTargetCardListener {
    fun setYearAndSkip(year: Int, skip: Int?)

    fun setSelectedTargetIdValue(targetId: String?)
}
