/*
 * Receives card taps and bookmark toggles from BookmarkNewsAdapter, with adapter positions.
 */
package app.currentaffairs

interface NewsClickListener {
    fun onNewsClicked(noteId: String, adapterPosition: Int)
    fun onBookmarkToggled(noteId: String, isBookmark: Boolean, adapterPosition: Int)
}
