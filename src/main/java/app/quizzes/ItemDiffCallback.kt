/*
 * Tells ListAdapter's DiffUtil how to match old and new rows in a list whose items come from
 * several unrelated model classes. Both checks only compare two items of the same listed class. A
 * pair of different classes, or of a class not listed, yields false, so DiffUtil treats it as a
 * removal plus an insertion. DiffUtil asks areContentsTheSame only for pairs that areItemsTheSame
 * accepted, so the blanket true answers below still depend on equals having matched first.
 */
package app.quizzes

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.android.ui.activities.quizzes.models.AllQuizzesItem
import com.dornerio.tbapp.android.ui.activities.quizzes.models.NoItems
import com.dornerio.tbapp.models.exam.Category
import com.dornerio.tbapp.models.livePanel.model.LivePanelWrapper
import com.dornerio.tbapp.models.testSeries.explore.LivePanelSectionTitleViewType
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import com.dornerio.tbapp.models.testSeries.explore.ViewAttemptedTestCard
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest

class ItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Identity here is the class's own equals. Any change that equals detects makes the row a
     * different item rather than an updated one.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        var areItemSame = false
        if (oldItem is LivePanelSectionTitleViewType && newItem is LivePanelSectionTitleViewType) {
            areItemSame = oldItem == newItem
        }
        if (oldItem is ViewAttemptedTestCard && newItem is ViewAttemptedTestCard) {
            areItemSame = oldItem == newItem
        }
        if (oldItem is AllQuizzesItem && newItem is AllQuizzesItem) {
            areItemSame = oldItem == newItem
        }
        if (oldItem is LivePanelWrapper && newItem is LivePanelWrapper) {
            areItemSame = oldItem == newItem
        }
        if (oldItem is TestSeriesSectionTest && newItem is TestSeriesSectionTest) {
            areItemSame = oldItem == newItem
        }
        if (oldItem is TestSeriesExploreSectionTitle && newItem is TestSeriesExploreSectionTitle) {
            areItemSame = oldItem == newItem
        }
        if (oldItem is NoItems && newItem is NoItems) {
            areItemSame = oldItem == newItem
        }
        if (oldItem is Category && newItem is Category) {
            areItemSame = oldItem == newItem
        }

        return areItemSame
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        var areItemSame = false
        if (oldItem is LivePanelSectionTitleViewType && newItem is LivePanelSectionTitleViewType) {
            // Pairs that reach this point already passed equals in areItemsTheSame. Reporting true
            // therefore skips a rebind for these three classes.
            areItemSame = true
        }
        if (oldItem is ViewAttemptedTestCard && newItem is ViewAttemptedTestCard) {
            areItemSame = true
        }
        if (oldItem is AllQuizzesItem && newItem is AllQuizzesItem) {
            areItemSame = true
        }
        if (oldItem is LivePanelWrapper && newItem is LivePanelWrapper) {
            areItemSame = oldItem == newItem
        }
        if (oldItem is TestSeriesSectionTest && newItem is TestSeriesSectionTest) {
            areItemSame = oldItem == newItem
        }
        if (oldItem is TestSeriesExploreSectionTitle && newItem is TestSeriesExploreSectionTitle) {
            areItemSame = oldItem == newItem
        }
        if (oldItem is NoItems && newItem is NoItems) {
            // Only resourceId decides whether an empty-state row is rebound; any other difference
            // between the two NoItems is ignored here.
            areItemSame = oldItem.resourceId == newItem.resourceId
        }
        if (oldItem is Category && newItem is Category) {
            areItemSame = oldItem == newItem
        }

        return areItemSame
    }
}
