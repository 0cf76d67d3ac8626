package searchevents

import com.dornerio.tbapp.models.search.SearchTabType
import com.dornerio.tbapp.models.search.ViewMoreItemViewType

/**
 * Posted on the event bus when a "view more" row is tapped. The row's type names the results
 * tab that holds the rest of the list, so the search screen switches to the tab with that id.
 */
data class ViewMoreClickEvent(val itemViewType: ViewMoreItemViewType) {

    val searchTabType: SearchTabType
        get() = SearchTabType(itemViewType.type, itemViewType.stringResId)
}
