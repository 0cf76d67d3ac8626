package listeners

import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle

/**
 * Clicks from the rows of a course's module list: a module row, the "view more" row and the
 * schedule call to action.
 */
interface ItemClickListener {
    fun onModuleClicked(purchasedCourseDashboardModuleBundle: PurchasedCourseModuleBundle)
    fun onViewMoreItemViewTypeClicked()
    fun onScheduleCtaClicked()
}
