/*
 * Shows a mixed list of live-panel items in a RecyclerView, using each item's layout resource id
 * as its view type. getItemViewType maps the item's class to a layout id. onCreateViewHolder maps
 * that id back to a holder factory. onBindViewHolder then casts the item to the type that holder
 * expects. Most clicks go to the listener object, while banner clicks go to the view model. A
 * one-shot flag passes the animate-on-bind setting only to the first AllTestQuiz row that is
 * bound.
 */
package app.livepanel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.sections.adapter.SectionDiffCallback
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.carousel.LoopingBannerViewHolder
import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.AllTestQuiz
import com.dornerio.tbapp.models.livePanel.model.HorizontalRv
import com.dornerio.tbapp.models.misc.AppBannerData
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.ui.R as UiR
import livepanel.explore.ExploreTitleViewHolder
import livepanel.holders.AllTestQuizViewHolder
import livepanel.holders.HorizontalRvViewHolder
import livepanel.holders.NoTestQuizViewHolder
import ui.testseries.sectionitem.TestSeriesSectionViewHolder
import unnamed.LivePanelClickListeners
import unnamed.LivePanelViewModel
import unnamed.NoTestQuizState
import resource.ResourceHelper

class LivePanelAdapter(
      private val context: Context,
      private val livePanelClickListeners: LivePanelClickListeners,
      private val animateOnBind: Boolean,
      lifecycle: Lifecycle,
      val viewModel: LivePanelViewModel
) : ListAdapter<Any, RecyclerView.ViewHolder>(SectionDiffCallback()) {

    /**
     * Kept so it can be handed to each looping banner holder when it is created.
     */
    private val lifecycle: Lifecycle
    // Passed only to the first bound AllTestQuiz item, then cleared
    private var pendingFirstBind: Boolean
    /**
     * Built once in init from the context's resources and shared by every test section holder.
     */
    private val resourceHelper: ResourceHelper
    /**
     * Any item class not listed falls back to the test section layout. So the mapping here must
     * stay in step with the branches in onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item is TestSeriesSectionTest) {
            R.layout.test_series_section_item_test
        } else if (item is HorizontalRv) {
            R.layout.horizontal_rv
        } else if (item is AllTestQuiz) {
            R.layout.all_test_quizzes_item
        } else if (item is TestSeriesExploreSectionTitle) {
            R.layout.item_test_series_section_title
        } else if (item is NoTestQuizState) {
            UiR.layout.no_quiz_test_item
        } else if (item is AppBannerData) {
            R.layout.looping_banner_item
        } else {
            R.layout.test_series_section_item_test
        }
    }

    /**
     * The holder's class comes from the item's view type, so each cast below matches the holder
     * only while the three type mappings agree.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is TestSeriesSectionViewHolder) {
            holder.bind(item as TestSeriesSectionTest)
        } else if (holder is HorizontalRvViewHolder) {
            holder.bind(item as HorizontalRv, livePanelClickListeners)
        } else if (holder is AllTestQuizViewHolder) {
            holder.bind(livePanelClickListeners, item as AllTestQuiz, pendingFirstBind)
            // Cleared after the first AllTestQuiz bind, so rebinding or scrolling back passes
            // false to every later AllTestQuiz bind.
            pendingFirstBind = false
        } else if (holder is ExploreTitleViewHolder) {
            holder.bind(item as TestSeriesExploreSectionTitle)
        } else if (holder is NoTestQuizViewHolder) {
            holder.bind(item as NoTestQuizState)
        } else if (holder is LoopingBannerViewHolder) {
            // A null tab or item position from the banner is sent to the view model as 0, for
            // example (null, 3) becomes (0, 3).
            holder.bind(item as AppBannerData) { tabPosition: Int?, itemPosition: Int? ->
                viewModel.onBannerClicked(item as AppBannerData, tabPosition ?: 0, itemPosition ?: 0)
                Unit
            }
        }
    }

    /**
     * Despite its name, position receives the view type here, which is a layout id from
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder? = if (position == R.layout.test_series_section_item_test) {
            TestSeriesSectionViewHolder.factory.create(parent.context, inflater, parent, null, resourceHelper, viewModel = viewModel)
        } else if (position == R.layout.horizontal_rv) {
            HorizontalRvViewHolder.FACTORY.create(parent.context, inflater, parent)
        } else if (position == R.layout.all_test_quizzes_item) {
            AllTestQuizViewHolder.FACTORY.create(inflater, parent)
        } else if (position == R.layout.item_test_series_section_title) {
            ExploreTitleViewHolder.factory.create(parent.context, inflater, parent)
        } else if (position == UiR.layout.no_quiz_test_item) {
            NoTestQuizViewHolder.FACTORY.create(inflater, parent)
        } else if (position == R.layout.looping_banner_item) {
            LoopingBannerViewHolder.FACTORY.create(inflater, parent,lifecycle)
        } else {
            null
        }
        // Unknown view types fail here
        return viewHolder!!
    }

    /**
     * Runs after the declarations above. pendingFirstBind starts equal to animateOnBind, so when
     * animateOnBind is false no row ever gets true.
     */
    init {
        this.lifecycle = lifecycle
        pendingFirstBind = animateOnBind
        resourceHelper = ResourceHelper(context.resources)
    }
}
