package app.live.lesson

/** Builds the card rows of a landing tab from the items a source loaded. */
object ItemListBuilder {

    /**
     * Adds the first [limit] of [items] to [cards], in order; fewer when there are fewer. Null
     * items add nothing.
     */
    fun createCardsFlow(limit: Int, cards: MutableList<Any>, items: List<Any>?) {
        items ?: return
        cards.addAll(items.take(limit.coerceAtLeast(0)))
    }
}
