/*
 * Shows one list that mixes live-test sections, attempted-test cards, quiz rows, test-series
 * sections, categories and an empty state. getItemViewType maps each item's class to a layout
 * resource id. onCreateViewHolder turns that id back into the matching view holder, and
 * onBindViewHolder casts the item to the type that holder expects. These three mappings must stay
 * in step, and ExamItemDecoration spaces rows by the same ids. List updates go through
 * ListAdapter, which diffs them with ItemDiffCallback.
 */
package app.quizzes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.quizzes.models.AllQuizzesItem
import com.dornerio.tbapp.android.ui.activities.quizzes.models.NoItems
import com.dornerio.tbapp.models.exam.Category
import com.dornerio.tbapp.models.livePanel.model.LivePanelWrapper
import com.dornerio.tbapp.models.testSeries.explore.LivePanelSectionTitleViewType
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import com.dornerio.tbapp.models.testSeries.explore.ViewAttemptedTestCard
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import livepanel.explore.ExploreTitleViewHolder
import attemptedtest.AttemptedTestCardViewHolder
import ui.testseries.sectionitem.TestSeriesSectionViewHolder
import quizlist.AllQuizzesViewHolder
import quizlist.CategoryViewHolder
import quizlist.NoItemsViewHolder
import app.livetest.LiveTestListViewHolder
import app.livetest.SectionTitleViewHolder
import resource.ResourceHelper

/**
 * examId and examName only reach attempted-test cards. useDefaults also changes how quiz rows are
 * bound.
 */
class MixedItemAdapter(private val context: Context, private val actions: ItemActions, private val examId: String ="", private val examName: String ="", private val useDefaults: Boolean =false) : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback()) {
    /**
     * One pool per adapter, handed to every live-test list row on bind so those rows can share
     * recycled views.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        // Checks run top to bottom, and the first matching class wins.
        return if (item is LivePanelSectionTitleViewType) {
            R.layout.item_live_test_section_heading
        } else if (item is LivePanelWrapper) {
            R.layout.item_live_test_list_layout
        } else if (item is ViewAttemptedTestCard) {
            R.layout.item_view_attempted_test_card
        } else if (item is AllQuizzesItem) {
            AllQuizzesViewHolder.factory.layoutRes
        } else if (item is TestSeriesExploreSectionTitle) {
            R.layout.item_test_series_section_title
        } else if (item is TestSeriesSectionTest) {
            R.layout.test_series_section_item_test
        } else if (item is NoItems) {
            R.layout.layout_empty_enrolled_tests
        } else if (item is Category) {
            CategoryViewHolder.factory.layoutRes
        } else {
            // An item of any other class gets 0, which onCreateViewHolder does not handle.
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch goes by holder class. Each cast assumes the item at this position is the class
        // that produced the holder's view type, and a mismatch throws ClassCastException. The
        // test-series holder receives the raw item and its position, and a holder of an unlisted
        // class is left unbound.
        when (holder) {
            is SectionTitleViewHolder -> holder.bind(getItem(position) as LivePanelSectionTitleViewType)
            is LiveTestListViewHolder -> holder.bind(getItem(position) as LivePanelWrapper, actions, viewPool)
            is AttemptedTestCardViewHolder -> holder.bind(getItem(position) as ViewAttemptedTestCard)
            is AllQuizzesViewHolder -> holder.bind(actions, getItem(position) as AllQuizzesItem, useDefaults)
            is ExploreTitleViewHolder -> holder.bind(getItem(position) as TestSeriesExploreSectionTitle)
            is TestSeriesSectionViewHolder -> holder.bind(getItem(position), position)
            is NoItemsViewHolder -> holder.bind(getItem(position) as NoItems)
            is CategoryViewHolder -> holder.bind(getItem(position) as Category)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflation uses the parent's context, while the ResourceHelper below and the test-series
        // holder use the adapter's context.
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // Built on every call, but used only for test-series rows.
        val resourceHelper = ResourceHelper(context.resources)
        return when (viewType) {
            R.layout.item_live_test_section_heading -> {
                SectionTitleViewHolder.factory.create(inflater, parent, true)
            }
            R.layout.item_live_test_list_layout -> {
                LiveTestListViewHolder.factory.create(inflater, parent)
            }
            R.layout.item_view_attempted_test_card -> {
                // With useDefaults set, a fixed exam id and an empty exam name are used
                AttemptedTestCardViewHolder.factory.create(inflater, parent, true, if(useDefaults) "5e6f6f58f60d5d71e1e6903f" else examId, if(useDefaults) "" else examName, useDefaults)
            }
            AllQuizzesViewHolder.factory.layoutRes -> {
                AllQuizzesViewHolder.factory.create(inflater, parent)
            }
            R.layout.item_test_series_section_title ->{
                ExploreTitleViewHolder.factory.create(parent.context, inflater, parent)
            }
            R.layout.test_series_section_item_test -> {
                TestSeriesSectionViewHolder.factory.create(context, inflater, parent, null, resourceHelper)
            }
            R.layout.layout_empty_enrolled_tests -> {
                NoItemsViewHolder.factory.create(inflater, parent)
            }
            CategoryViewHolder.factory.layoutRes -> {
                CategoryViewHolder.factory.create(inflater, parent)
            }
            else -> {
                // Unknown view types such as 0 end here, and the !! below then throws
                // NullPointerException instead of returning a holder.
                null
            }
        }!!
    }
}
