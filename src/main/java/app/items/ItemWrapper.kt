package app.items

/**
 * One entry of a feed list that carries a section's data (e.g. the live classes) as a single item.
 */
data class ItemWrapper<T>(val item: T)
