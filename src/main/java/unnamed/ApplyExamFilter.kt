/*
 * Rebuilds the horizontal category row from the full filter list, keeping selected categories plus
 * a trailing entry, and fetches tests for the first one when none is checked.
 */
package unnamed

import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.Category

suspend fun LiveTestRepo.ApplyExamFilter(totalFilterList: List<Any>): List<Any> {
    val filteredCylaTix: MutableList<Any> = ArrayList()
    var hasChecked = false

    for (item in totalFilterList) {
        if (item is Category) {
            // Every category except the stored selection is unchecked, so only that one can stay
            // checked.
            if (item._id != selectedCategoryId) item.isChecked = false

            if (item.isSelected) {
                if (item.isChecked) hasChecked = true
                filteredCylaTix.add(item)
            }
        }
    }

    // Trailing entry shown as the "more categories" item
    filteredCylaTix.add(Any())

    val items = ArrayList<Any>()

    if (hasChecked) {

        return setHorizontalRvItemsStatic(filteredCylaTix)

    } else {
        // The list is never empty because of the trailer; with no selected categories, index 0 is
        // the trailer and the fetch uses an empty id.
        if (filteredCylaTix[0] is Category) {
            val category = filteredCylaTix[0] as Category
            category.isChecked = true
            fetchTestsAndQuiz(category._id)
        } else {
            fetchTestsAndQuiz("")
        }

        return setHorizontalRvItemsStatic(filteredCylaTix)
    }
}
