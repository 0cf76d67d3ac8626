/*
 * Declares a listener with one callback taking a CategoryItem and one taking a FilterItem.
 */
package app.filterdialog

import com.example.filter_dialog.models.CategoryItem
import com.example.filter_dialog.models.FilterItem

interface FilterSelectionListener {

    fun onCategorySelected(item: CategoryItem)
    fun onFilterSelected(item: FilterItem)

}
