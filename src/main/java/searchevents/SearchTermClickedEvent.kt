package searchevents

import com.dornerio.tbapp.models.search.SearchTerm

/** Posted on the event bus when one of the student's earlier search terms is tapped. */
data class SearchTermClickedEvent(val searchTerm: SearchTerm)
