/*
 * Callbacks the adapter passes to every category row view holder.
 */
package unnamed

interface LivePanelClickListeners {
    fun onClearSelection()
    fun categoriesClicked(categoryId: String, position: Int, title: String?= null)
    fun onCategorySelected(forType: String)
}
