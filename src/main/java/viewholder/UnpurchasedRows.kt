package viewholder

import android.view.View

import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedModuleItemViewType
import com.dornerio.tbapp.resource_module.R

import utils.setDebounceClickListener

/**
 * What every module row of a course that is not bought does on bind: the current row is only
 * highlighted; any other row hands its bundle to the click handler on tap, rows of the next
 * activity get extra padding, and a locked row is dimmed and marks its module as not available.
 */
internal fun bindUnpurchasedRow(
    root: View,
    clickListener: ClickHandler,
    item: UnpurchasedModuleItemViewType,
    isLocked: Boolean = false
) {
    val bundle = item.purchasedCourseModuleBundle
    root.setPadding(0, 0, 0, 0)
    if (item.isCurrentEntity) {
        root.setBackgroundResource(R.drawable.bg_user_background_grey)
        root.setOnClickListener(null)
    } else {
        root.setBackgroundResource(0)
        if (item.isForNextActivity) {
            root.setPadding(0, 16, 0, 16)
        }
        root.setDebounceClickListener {
            clickListener.onItemClick(bundle)
        }
    }
    bundle.moduleAvailable = !isLocked
    root.alpha = if (isLocked || item.isForNextActivity) 0.6f else 1f
}
