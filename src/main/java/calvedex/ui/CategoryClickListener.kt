/*
 * Receives a tapped category and its adapter position from the category list.
 */
package calvedex.ui

import com.dornerio.tbapp.models.bralara.postPurchase.CategoryItem

interface CategoryClickListener {
    fun onCategoryClick(category: CategoryItem, position: Int)
}
