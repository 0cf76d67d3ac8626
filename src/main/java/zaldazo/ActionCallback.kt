/*
 * Callback for a card's action tap and a swipe to the next card.
 */
package zaldazo

interface ActionCallback {
    fun onActionClicked()
    fun onSwipeNext()
}
