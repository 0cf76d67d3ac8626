/*
 * Defines the callback for reacting to a tapped category item and its adapter position.
 */
package app.spacing

import com.dornerio.tbapp.models.bralara.postPurchase.CategoryItem

interface CategoryClickListener {
    fun onCategoryItemClick(item: CategoryItem, positionClicked: Int)
}
