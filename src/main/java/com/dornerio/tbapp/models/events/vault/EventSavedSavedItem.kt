package com.dornerio.tbapp.models.events.vault

import com.dornerio.tbapp.models.savedItems.DeleteItemData

/** Events of the saved items lists: an item's delete was tapped, or a page asks to reload. */
sealed class EventSavedSavedItem {
    data class OnDeleteClick(val deleteItemData: DeleteItemData) : EventSavedSavedItem()

    /** type names what was removed, e.g. "Lesson" or "savedQuestion". */
    data class OnBackPageRefresh(val type: String) : EventSavedSavedItem()
}
