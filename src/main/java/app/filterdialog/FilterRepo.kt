/*
 * Loads a filter definition once and keeps it as the single mutable model of categories and their
 * items, then turns it into the lists a filter dialog shows. processResponse caches the response
 * and calls buildFilterItems, which marks the shown category; getSelectedIndex reads that mark
 * back, so onFilterItemChanged and searchItems act on the category last built. onFilterItemChanged
 * spreads one item's change to neighbouring categories through parent ids and selectionCount.
 * buildAppliedFilters then reads the resulting isSelected flags into a map of comma-joined ids per
 * category type.
 */
package app.filterdialog

import android.text.TextUtils
import com.example.filter_dialog.models.CategoryItem
import com.example.filter_dialog.models.FilterCategory
import com.example.filter_dialog.models.FilterItem
import com.example.filter_dialog.models.FilterResponse
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class FilterRepo (private val type: String): BaseRepository() {

    private val api = retrofit.create(FilterApi::class.java)
    /**
     * Categories from the last buildFilterItems call; searchItems puts this list first in its
     * result without rebuilding it.
     */
    var categoryItems: List<CategoryItem> = arrayListOf()
    /**
     * Set only by processResponse and mutated in place by the selection methods, so selections
     * survive a reload that reuses it.
     */
    var filterResponse: FilterResponse? = null
        private set
    /**
     * Null until buildAppliedFilters first runs; it is then cleared and refilled on each call,
     * holding only types with at least one selected item.
     */
    var selectedIds: MutableMap<String, MutableList<String>>? = null
        private set

    /**
     * Known types get display titles; any other type is shown as its raw value.
     */
    private fun getCategoryTitle(filterCategory: FilterCategory): String {
        return when (filterCategory.type) {
            "targetsSGs" -> "Exam Categories"
            "targets" -> "Exams"
            "subjects" -> "Subjects"
            else -> filterCategory.type
        }
    }

    /**
     * Returns the index of the last category flagged selected, or 0 when none is, as before
     * buildFilterItems has run.
     */
    private fun getSelectedIndex(): Int {
        var index = 0
        filterResponse?.filterData?.filter?.filters?.let {
            for ((i, filter) in it.withIndex()) {
                if (filter.isSelected) {
                    index = i
                }
            }
        }
        return index
    }

    /**
     * Updates the items in category pos whose _id appears in the changed item's parId. Counting
     * starts at 2 for the first selecting child, so for a parent at 0: one child selected gives 2,
     * a second gives 3, and deselecting both goes 3 to 2 to 0; isSelected follows count > 0. Does
     * nothing when pos is past the last category.
     */
    private fun applySelectionToRight(filterItem: FilterItem, pos: Int, filters: List<FilterCategory>) {
        if (pos < filters.size) {
            filters[pos].filterItems?.let {
                for (innerFilterItem in it) {
                    filterItem.parId?.let {
                        for (parentId in it) {
                            if (parentId == innerFilterItem._id) {
                                // in case of selection
                                if (filterItem.isSelected) {
                                    when (innerFilterItem.selectionCount) {
                                        0 -> {
                                            innerFilterItem.selectionCount = 2
                                        }
                                        else -> {
                                            innerFilterItem.selectionCount++
                                        }
                                    }
                                } else {
                                    //in case of de-selection
                                    when (innerFilterItem.selectionCount) {
                                        2 -> {
                                            innerFilterItem.selectionCount = 0
                                        }
                                        else -> {
                                            innerFilterItem.selectionCount--
                                        }
                                    }
                                }
                                innerFilterItem.isSelected = innerFilterItem.selectionCount > 0
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * First bumps the item's own selectionCount by its current state. Then, for each item in
     * category pos whose parId holds this item's _id, it copies the selection onto that item and
     * bumps the count once more. A pos of -1 leaves only the own count changed.
     */
    private fun applySelectionToLeft(filterItem: FilterItem, pos: Int, filters: List<FilterCategory>) {
        filterItem.let {
            if (it.isSelected) {
                it.selectionCount++
            } else if (it.selectionCount > 0) {
                it.selectionCount--
            }

            if (pos > -1) {
                filters[pos].filterItems?.let {
                    for (innerFilterItem in it) {
                        innerFilterItem.parId?.let {
                            for (parentIdInner in it) {
                                if (filterItem._id == parentIdInner) {
                                    innerFilterItem.isSelected = filterItem.isSelected
                                    // in case of selection
                                    if (filterItem.isSelected) {
                                        filterItem.selectionCount++
                                    } else {
                                        //in case of de-selection
                                        if (filterItem.selectionCount > 0) {
                                            filterItem.selectionCount--
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the change one step to each side of the shown category, then cascades outward,
     * reapplying every item of each further category to the next. For example, with four
     * categories and index 1 shown, the item updates 0 and 2, then all items of 2 are applied to
     * 3; the left loop does not run since leftPos is 0.
     */
    fun onFilterItemChanged(filterItem: FilterItem) {
        filterResponse?.let {
            // update the selections
            val pos = getSelectedIndex()
            var leftPos = pos - 1
            var rightPos = pos + 1
            val filters = it.filterData.filter.filters
            applySelectionToLeft(filterItem, leftPos, filters)
            applySelectionToRight(filterItem, rightPos, filters)

            // update left fields
            while (leftPos > 0) {
                filters[leftPos].filterItems.forEach { item ->
                    applySelectionToLeft(item, leftPos - 1, filters)
                }
                leftPos -= 1
            }

            // update right fields
            while (rightPos < filters.size - 1) {
                filters[rightPos].filterItems.forEach {
                    applySelectionToRight(it, rightPos + 1, filters)
                }
                rightPos += 1
            }

        }
    }

    /**
     * A non-numeric filterPos falls back to 0, as does an index at or past the category count.
     */
    fun processResponse(filterResponse: FilterResponse, filterPos: String): List<Any> {
        val pos = try {
            filterPos.toInt()
        } catch (e: Exception){
            0
        }
        this.filterResponse = filterResponse
        // Stamps each item with its category type so the item carries it on its own.
        filterResponse.filterData.filter?.filters?.forEach {
            it.filterItems?.forEach { item ->
                item.type = it.type
            }
        }
        return if (pos < filterResponse.filterData.filter.filters.size) {
            buildFilterItems(pos)
        } else {
            buildFilterItems(0)
        }

    }

    /**
     * Which category is shown is left unchanged.
     */
    fun clearSelections() {
        filterResponse?.filterData?.filter?.filters?.forEach {
            it.filterItems.forEach { item ->
                item.isSelected = false
                item.selectionCount = 0
            }
        }
    }

    /**
     * Every category type gets a key, left empty unless items are selected; subjects with ids a
     * and b selected maps to "a,b".
     */
    fun buildAppliedFilters(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        if (selectedIds == null) {
            this.selectedIds = mutableMapOf()
        }
        selectedIds?.clear()
        this.filterResponse?.filterData?.filter?.filters?.forEach { category ->
            result[category.type] = ""
            category.filterItems?.forEach { categoryItem ->
                if (categoryItem.isSelected) {
                    if (selectedIds?.containsKey(category.type)?.not() == true) {
                        selectedIds?.set(category.type, mutableListOf())
                    }
                    selectedIds?.get(category.type)?.add(categoryItem._id)
                }
            }
        }
        selectedIds?.forEach { entry ->
            result[entry.key] = entry.value.joinToString(separator = ",") { it }
        }
        return result
    }

    /**
     * The async is awaited at once, so the request and processResponse run in sequence on the base
     * class's ioDispatcher; failures propagate to the caller.
     */
    suspend fun fetchFilterResponse(filterPos: String): List<Any> {
        return withContext(ioDispatcher) {
            val asyncRequest = async { return@async api.fetchFilter(type, FilterResponse.getFilterSchema()) }
            return@withContext processResponse(asyncRequest.await(), filterPos)
        }
    }

    /**
     * Returns [all CategoryItems, items of category selectedPos], or an empty list when nothing is
     * loaded. Flagging only selectedPos is what getSelectedIndex later reads.
     */
    fun buildFilterItems(selectedPos: Int): List<Any> {
        val categoryItems = arrayListOf<CategoryItem>()
        val filterItems = arrayListOf<Any>()
        this.filterResponse?.let {
            it.filterData?.filter?.filters?.forEachIndexed { index, category ->
                val selected = index == selectedPos
                val item = CategoryItem(id = index, name = getCategoryTitle(category), isSelected = selected, info = category.type)
                category.isSelected = selected
                categoryItems += item
            }
            val fetchedItems = it.filterData.filter.filters[selectedPos].filterItems.toList()
            // Clears match text left from an earlier searchItems call.
            fetchedItems.forEach{
                it.searchedText = ""
            }
            this.categoryItems = categoryItems.toList()
            filterItems.add(categoryItems.toList())
            filterItems.add(fetchedItems)
        }
        return filterItems
    }

    /**
     * Blank text restores every item of the shown category and clears its match text. Otherwise it
     * keeps items whose name contains the text, ignoring case, and records the text on each match.
     * Without a loaded response, only the category list is returned.
     */
    fun searchItems(searchedText: String): List<Any> {
        val filterItems = arrayListOf<Any>()
        val searchedItems = arrayListOf<FilterItem>()
        filterItems.add(categoryItems.toList())
        filterResponse?.let {
            if (TextUtils.isEmpty(searchedText)) {
                it.filterData?.filter?.filters?.get(getSelectedIndex())?.filterItems?.forEach {
                    it.searchedText = ""
                }
                filterItems.add(it.filterData.filter.filters[getSelectedIndex()].filterItems)
            } else {
                it.filterData?.filter?.filters?.get(getSelectedIndex())?.filterItems?.forEach { item ->
                    if (item.name.contains(searchedText, true)) {
                        item.searchedText = searchedText
                        searchedItems += item
                    }
                }
                filterItems.add(searchedItems)
            }

        }
        return filterItems
    }

}
