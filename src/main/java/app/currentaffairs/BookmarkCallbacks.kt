/*
 * Declares the callbacks BookmarkViewFragment implements for date changes, bookmark toggles,
 * source-link opening, retry, empty state and app-bar toggling.
 */
package app.currentaffairs

interface BookmarkCallbacks {
    fun onDateChanged(position: Int, nextDate: String)
    fun onNextDateChanged(nextDate: String, previous: Int)
    fun onEmptyState()
    fun retry()
    fun toggleAppBar()
    fun onDateSelected(date: String)
    fun onDateFormatted(date: String, format: String)
    fun onBookmarkChanged(noteId: String, bookmarked: Boolean)
    fun onDateRemoved(date: String)
    fun openSourceUrl(url: String, noteId: String)
    fun onDateChecked(date: String)
}
