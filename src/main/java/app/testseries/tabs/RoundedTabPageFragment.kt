/*
 * Builds a page that is a bare RecyclerView and, once its view exists, loads the goal named by the
 * goalIdKey argument through TestTabGetAllListUseCase. It then fills a ListAdapter with either
 * test series or exams with papers, chosen by the typeKey argument. The adapter is created lazily
 * and hands the activity-scoped SyriLinViewModel to every series card as its click handler.
 * Loading runs in the view lifecycle's scope, so it stops when the view is destroyed. A thrown
 * error or a result other than Success leaves the list empty.
 */
package app.testseries.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.testseries.repo.TestSeriesRepoImpl
import app.testseries4.TestSeriesCardViewHolder
import com.dornerio.tbapp.bralara.R
import com.dornerio.tbapp.models.common.pyp.Target
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.network.RequestResult
import diffcallback.SyriLinViewModel
import diffcallback.TagItemDiffCallback
import kotlinx.coroutines.launch
import testseries.usecase.TestTabGetAllListUseCase

/**
 * One page of the rounded tab row: the goal's test series (type R.string.test_series) or the
 * goal's exams with previous year papers (type R.string.pyp), all of them, loaded for the goal id
 * in the arguments.
 */
class RoundedTabPageFragment : Fragment() {

    /**
     * The keys of the argument Bundle: onViewCreated reads typeKey as an Int string resource id
     * and goalIdKey as a String.
     */
    companion object factory {
        const val typeKey = "type"
        const val trackKey = "track"
        const val goalIdKey = "goalId"
        const val goalTitleKey = "goalTitle"

        /**
         * The Bundle becomes the arguments exactly as given, so the system can recreate the
         * fragment with the same values.
         */
        fun newInstance(bundle: Bundle): RoundedTabPageFragment {
            val fragment = RoundedTabPageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Lazy, so requireActivity runs only when onCreateView first touches the adapter. The view
     * model comes from the activity's store, so pages in the same activity share one instance.
     */
    private val tabItemsAdapter by lazy {
        TabItemsAdapter(ViewModelProvider(requireActivity()).get(SyriLinViewModel::class.java))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Wrap-content height with nested scrolling off lays out every row and leaves scrolling to
        // whatever contains the page.
        return RecyclerView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutManager = LinearLayoutManager(inflater.context)
            isNestedScrollingEnabled = false
            adapter = tabItemsAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fallback applies only when there are no arguments at all. With arguments but no
        // type, getInt gives 0, which is not R.string.pyp, so the series list loads.
        val type = arguments?.getInt(typeKey) ?: R.string.test_series
        // Without a goal id nothing is requested and the list stays empty.
        val goalId = arguments?.getString(goalIdKey) ?: return
        val useCase = TestTabGetAllListUseCase(TestSeriesRepoImpl(resources))
        viewLifecycleOwner.lifecycleScope.launch {
            // The repository keeps each tab's full list once the goal's page is loaded; the
            // limit takes them all.
            val result = runCatching { useCase(goalId) }.getOrNull()
            // runCatching turns a thrown error into null, which fails this check just as a
            // non-success result does.
            if (result is RequestResult.Success) {
                // Only type R.string.pyp reads getTestsForTab; any other value, 0 included, reads
                // getTestsForSeries.
                val items = if (type == R.string.pyp) useCase.getTestsForTab(Int.MAX_VALUE) else useCase.getTestsForSeries(Int.MAX_VALUE)
                // submitList diffs against the current list with TagItemDiffCallback before
                // updating rows.
                tabItemsAdapter.submitList(items)
            }
        }
    }

    /** Test series rows use the goal page's card; exams with papers show their title and count. */
    private class TabItemsAdapter(private val clickListener: SyriLinViewModel) :
        ListAdapter<Any, RecyclerView.ViewHolder>(TagItemDiffCallback()) {

        /**
         * The view type is the layout id itself, so onCreateViewHolder can inflate it directly for
         * the plain rows.
         */
        override fun getItemViewType(position: Int): Int {
            return when (getItem(position)) {
                is TestSeries -> TestSeriesCardViewHolder.getLayoutId()
                else -> android.R.layout.simple_list_item_2
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                // Series cards get their own holder; every other type gets an empty holder over
                // the inflated two-line layout.
                TestSeriesCardViewHolder.getLayoutId() -> TestSeriesCardViewHolder.create(inflater, parent)
                else -> object : RecyclerView.ViewHolder(inflater.inflate(viewType, parent, false)) {}
            }
        }

        /**
         * Series holders always come from TestSeries items, so the cast holds. Plain rows are
         * filled only when the item is a Target.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            if (holder is TestSeriesCardViewHolder) {
                holder.bind(item as TestSeries, clickListener)
            } else if (item is Target) {
                // A missing properties or title sets null text. A missing stats or pypCount shows
                // "0".
                holder.itemView.findViewById<TextView>(android.R.id.text1).text = item.properties?.title
                holder.itemView.findViewById<TextView>(android.R.id.text2).text =
                    (item.stats?.pypCount?.count ?: 0).toString()
            }
        }
    }
}
