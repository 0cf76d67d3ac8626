/*
 * Pages the tests of one series section: onViewCreated builds a fragment-scoped SectionViewModel
 * for the series id, then listens to the activity's ResultsViewModel. The first
 * TestSeriesSectionsResponses that reaches sectionIndex goes through showSection, which selects
 * the section, builds the tabs and requests page 0. Scrolling to the end calls loadMore for the
 * following pages, and onPaymentSuccess requests page 0 again. The section field is both the shown
 * section and the sign that showSection already ran. skip and limit come from the arguments that
 * createSectionBundle writes.
 */
package com.dornerio.tbapp.base_test_series.testSeriesSections.sections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sectionlist.SectionsAdapter
import app.sections.adapter.SectionViewModel
import app.sections.adapter.SectionViewModelFactory
import app.toast.EndlessScrollListener
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.bundles.SectionBundle
import com.dornerio.tbapp.models.testSeriesSections.TestSeriesSectionsResponses
import com.dornerio.tbapp.models.testSeriesSections.models.Section
import com.dornerio.tbapp.models.testSeriesSections.models.Subsection
import com.dornerio.tbapp.network.RequestResult
import com.google.android.material.tabs.TabLayout
import testseries.viewmodel.ResultsViewModel

/**
 * One page of the test series screen: the tests of the section at sectionIndex, a tab for each of
 * its subsections (shown when showHeader is set) and the tests of the chosen one, a page at a time.
 * The series itself comes from the activity's ResultsViewModel, where the series screen copies
 * every load result.
 */
class SectionFragment : BaseFragment() {

    companion object {
        private const val KEY_SECTION_INDEX = "section_index"
        private const val KEY_TEST_SERIES_ID = "test_series_id"
        private const val KEY_FILTER = "section_filter"
        private const val KEY_HAS_ATTEMPTED = "has_attempted"
        private const val KEY_SKIP = "section_skip"
        private const val KEY_LIMIT = "section_limit"
        private const val KEY_SHOW_HEADER = "show_header"
        private const val KEY_FROM_SCREEN = "from_screen"
        private const val KEY_EXTRAS = "extras"

        /**
         * Builds the arguments every page shares; newInstance adds the per-page header, screen and
         * extras on top of them.
         */
        fun createSectionBundle(
            sectionIndex: Int,
            testSeriesId: String,
            filter: String,
            hasAttempted: Boolean,
            skip: Int,
            limit: Int
        ): Bundle = Bundle().apply {
            putInt(KEY_SECTION_INDEX, sectionIndex)
            putString(KEY_TEST_SERIES_ID, testSeriesId)
            putString(KEY_FILTER, filter)
            putBoolean(KEY_HAS_ATTEMPTED, hasAttempted)
            putInt(KEY_SKIP, skip)
            putInt(KEY_LIMIT, limit)
        }

        fun newInstance(
            bundle: Bundle,
            showHeader: Boolean,
            fromScreen: String?,
            extras: Bundle?
        ): SectionFragment {
            // Bundle(bundle) copies the entries into a new bundle, so the puts below leave the
            // caller's bundle unchanged and one base bundle can feed several fragments.
            val arguments = Bundle(bundle)
            arguments.putBoolean(KEY_SHOW_HEADER, showHeader)
            arguments.putString(KEY_FROM_SCREEN, fromScreen)
            arguments.putBundle(KEY_EXTRAS, extras)
            val fragment = SectionFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    private lateinit var sectionViewModel: SectionViewModel
    private lateinit var adapter: SectionsAdapter
    private var section: Section? = null

    /**
     * These read the arguments on each access, so they work only once arguments are set, as
     * newInstance does; requireArguments throws otherwise, and a missing key reads as 0.
     */
    private val sectionIndex get() = requireArguments().getInt(KEY_SECTION_INDEX)
    private val skip get() = requireArguments().getInt(KEY_SKIP)
    private val limit get() = requireArguments().getInt(KEY_LIMIT)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_test_series_section, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment can outlive its view, so this is cleared to let the next series result show
        // the section again on a new view instead of being skipped by the null check below.
        section = null
        val sectionBundle = SectionBundle(
            productId = requireArguments().getString(KEY_TEST_SERIES_ID).orEmpty()
        )
        // Scoped to this fragment, so its loaded pages survive a new view but not the fragment;
        // the series id is passed on as productId.
        sectionViewModel = ViewModelProvider(
            this,
            SectionViewModelFactory(sectionBundle, requireContext())
        )[SectionViewModel::class.java]

        initList(view)
        // The tab row is shown when KEY_SHOW_HEADER is absent.
        view.findViewById<View>(R.id.section_subsections_tl).visibility =
            if (requireArguments().getBoolean(KEY_SHOW_HEADER, true)) View.VISIBLE else View.GONE

        sectionViewModel.getSectionItems().observe(viewLifecycleOwner) { items ->
            adapter.submitList(ArrayList<Any>(items))
            view.findViewById<TextView>(R.id.section_empty_tv).visibility =
                if (items.isEmpty()) View.VISIBLE else View.GONE
        }
        sectionViewModel.page0Result.observe(viewLifecycleOwner) { result ->
            view.findViewById<ProgressBar>(R.id.section_progress).visibility =
                if (result is RequestResult.Loading) View.VISIBLE else View.GONE
            // An error shows the empty text; it is hidden again only when the items observer gets
            // a non-empty list.
            if (result is RequestResult.Error) {
                view.findViewById<TextView>(R.id.section_empty_tv).visibility = View.VISIBLE
            }
        }
        // Every series result passes through here, so the bundle's series stays current even after
        // the section is shown.
        ViewModelProvider(requireActivity())[ResultsViewModel::class.java].result
            .observe(viewLifecycleOwner) { result ->
                val responses = (result as? RequestResult.Success<*>)?.data
                if (responses is TestSeriesSectionsResponses) {
                    // The series as last loaded, which the section's tests are joined with.
                    sectionViewModel.sectionBundle.testSeries = responses.testSeriesResponse.testSeries
                }
                // Only a result arriving while section is still null shows the section. getOrNull
                // leaves the page blank when sectionIndex is past the end, for example index 3
                // with 2 sections, and a later result can still fill it.
                if (responses is TestSeriesSectionsResponses && section == null) {
                    responses.testSeriesResponse.testSeries.details.sections
                        .getOrNull(sectionIndex)?.let { showSection(view, it) }
                }
            }
    }

    private fun initList(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.section_tests_rv)
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        adapter = SectionsAdapter(resources, false)
        recyclerView.adapter = adapter
        // The page number the listener passes is ignored; loadMore works out the page from the
        // view model's count for the chosen subsection.
        recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                loadMore()
            }
        })
    }

    /** Selects the section (and so its first subsection), builds its tabs and loads the first page. */
    private fun showSection(view: View, section: Section) {
        // Set first, so that later series results skip showSection and loadMore has a section to
        // page through.
        this.section = section
        sectionViewModel.selectSection(section)
        val tabLayout = view.findViewById<TabLayout>(R.id.section_subsections_tl)
        tabLayout.removeAllTabs()
        // addTab's second argument selects the tab whose subsection is already marked selected.
        section.subsections.orEmpty().forEach { subsection ->
            tabLayout.addTab(tabLayout.newTab().setText(subsection.name).setTag(subsection), subsection.selected)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.tag as? Subsection)?.let { subsection ->
                    // The view model only opens a subsection that is not marked selected yet.
                    section.subsections.orEmpty().forEach { it.selected = false }
                    sectionViewModel.onSubsectionClicked(tabLayout, subsection)
                    // Marked only after the call, since the view model checks this flag first;
                    // setting it earlier would make the click do nothing.
                    subsection.selected = true
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // With no selected subsection in the view model, no page is requested.
        sectionViewModel.selectedSubsection?.let {
            sectionViewModel.loadPage0(sectionViewModel.sectionBundle, section, it, 0, skip, limit)
        }
    }

    /** The next page of the chosen subsection, while its last page was a full one. */
    private fun loadMore() {
        // Returns without loading until showSection has run and a subsection is chosen.
        val section = section ?: return
        val subsection = sectionViewModel.selectedSubsection ?: return
        if (!sectionViewModel.isSubsectionHasMore(subsection)) return
        val pageNumber = sectionViewModel.getPageCount(subsection)
        // A count below 1 requests nothing, so this path never asks for page 0.
        if (pageNumber < 1) return
        // The offset skips the pages already loaded: with skip 0, limit 10 and a count of 2, page
        // 2 starts at test 20.
        sectionViewModel.loadMorePage(
            sectionViewModel.sectionBundle, section, subsection,
            pageNumber, skip + pageNumber * limit, limit, 0
        )
    }

    /** A purchase changes which tests are open, so the pages shown are fetched again. */
    fun onPaymentSuccess() {
        val section = section ?: return
        val subsection = sectionViewModel.selectedSubsection ?: return
        // Restarts from page 0 with the arguments' skip and limit, the same request showSection
        // makes.
        sectionViewModel.reloadPage0(sectionViewModel.sectionBundle, section, subsection, 0, skip, limit)
    }
}
