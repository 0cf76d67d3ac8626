package app.galvevan.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galvevan.repository.GalveVanSearchRepository
import app.galvevan.search.GalveVanAdapter
import app.galvevan.search.GalveVanSearchViewModel
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.study_module.R
import com.dornerio.tbapp.base.BaseFragment

/**
 * A page of the study search results: a list of the cards that getResults picks from the search
 * view model, which the search screen's activity holds.
 */
abstract class SearchResultsListFragment : BaseFragment() {

    protected lateinit var viewModel: GalveVanSearchViewModel
    private var recyclerView: RecyclerView? = null

    /** A card asked for before the list was laid out; scrolled to once it is. */
    private var pendingCardPosition: Int? = null

    protected abstract fun getResults(): List<Any>

    /** Where the cards of this page report their clicks from. */
    protected abstract fun getFrom(): String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.study_tab_search_results_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity(), ViewModelInitializerFactory(GalveVanSearchViewModel::class) {
            GalveVanSearchViewModel(GalveVanSearchRepository(resources))
        }).get(GalveVanSearchViewModel::class.java)

        val adapter = GalveVanAdapter(requireContext(), parentFragmentManager, viewModel, getFrom())
        recyclerView = view.findViewById<RecyclerView>(R.id.search_results_rv).also {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            it.adapter = adapter
        }
        adapter.submitList(ArrayList(getResults())) {
            pendingCardPosition?.let { scrollToCard(it) }
        }
    }

    override fun onDestroyView() {
        recyclerView = null
        super.onDestroyView()
    }

    fun scrollToCard(cardPosition: Int) {
        val list = recyclerView
        val count = list?.adapter?.itemCount ?: 0
        if (list == null || count == 0) {
            pendingCardPosition = cardPosition
            return
        }
        pendingCardPosition = null
        list.scrollToPosition(cardPosition.coerceIn(0, count - 1))
    }
}
