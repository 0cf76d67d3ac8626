/*
 * Reads its query and target from a parcelled bundle in its arguments, wires a list to the
 * activity-scoped SearchViewModel, and fills that list from testSearchState. onViewCreated sets
 * the bundle and view model that onResume later reads to start the search, so it has to run first.
 * Only Success states reach the adapter, so loading and error states leave the last list on
 * screen.
 */
package app.searchcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.search.SearchListAdapter
import app.search.SearchViewModel
import app.search.SearchViewModelFactory
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.search.tabLayout.searchTab.SearchesCategoryBundle
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.search.GlobalSearchResponse
import com.dornerio.tbapp.network.RequestResult
import kotlinx.android.synthetic.main.searches_cateogory_fragment.*
import testseries.viewmodel.disableChangeAnimations

/**
 * The tests tab of the search screen: searches the tests alone for the query of its bundle (through
 * the screen's shared SearchViewModel) and lists the exams they belong to. The search runs each
 * time the tab comes on screen.
 */
class SearchesTestFragment : BaseFragment() {

    private lateinit var searchesCategoryBundle: SearchesCategoryBundle
    private lateinit var viewModel: SearchViewModel
    private lateinit var searchListAdapter: SearchListAdapter

    companion object {
        /**
         * Stores the bundle under "search_bundle", the key onViewCreated reads back; arguments set
         * here are restored with the fragment when it is recreated.
         */
        fun newInstance(searchesCategoryBundle: SearchesCategoryBundle): SearchesTestFragment {
            val bundle = Bundle()
            bundle.putParcelable("search_bundle", searchesCategoryBundle)
            val f = SearchesTestFragment()
            f.arguments = bundle
            return f
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.searches_cateogory_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments lack the bundle, the lateinit field stays unset and the first read of
        // it below throws.
        arguments?.getParcelable<SearchesCategoryBundle>("search_bundle")?.let {
            searchesCategoryBundle = it
        }
        searchListAdapter = SearchListAdapter(requireContext(), "Search Tests", lifecycle)
        searches_category_rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        searches_category_rv.adapter = searchListAdapter
        searches_category_rv.disableChangeAnimations()

        // Scoped to the activity, so this is the single instance the activity holds, shared with
        // anything else that asks the activity for it; the factory is used only when the activity
        // has none yet.
        viewModel = ViewModelProvider(
            requireActivity(),
            SearchViewModelFactory(searchesCategoryBundle.screenTypeOrEmpty(), resources)
        ).get(SearchViewModel::class.java)
        viewModel.testSearchState.observe(viewLifecycleOwner) { result ->
            if (result is RequestResult.Success) {
                // A result that is not a GlobalSearchResponse, or one with no targets, gives an
                // empty list rather than failing.
                val response = result.data as? GlobalSearchResponse
                searchListAdapter.submitList(ArrayList<Any>(response?.data?.results?.targets.orEmpty()))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.getSearchTabListForTest(searchesCategoryBundle.query().orEmpty(), searchesCategoryBundle.targetId().orEmpty())
    }
}
