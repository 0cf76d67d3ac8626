/*
 * Shows a vertical list of saved notes loaded through a view model, switching between a progress
 * container, the list, an empty-state layout, and separate server-error and no-network containers
 * that each have a retry button. Once the view exists, init sets up the RecyclerView, observes the
 * view model's results and empty-state data on the view lifecycle, wires both retry buttons and
 * then requests the notes. Each result is handled by its type: loading shows progress only the
 * first time, success submits a copy of the list and reveals it, and an error picks a container by
 * whether the device reports being online. Retrying repeats the same view model load.
 */
package savednotes2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.savednotes.SavedNotesAdapter
import app.savednotes.SpacingItemDecoration
import app.utils.ViewUtils
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.ui.R
import savednotes.SavedNotesViewModel
import app.viewmodel.ViewModelInitializerFactory
import app.utils.ToastUtils

class SavedNotesFragment : BaseFragment()
{
    /**
     * Assigned in initRV on every view creation, so it must not be read before onViewCreated has
     * run.
     */
    lateinit var layoutManager: LinearLayoutManager

    /**
     * The factory builds the view model with its no-argument constructor, scoped to this fragment.
     */
    private val viewModel: SavedNotesViewModel by viewModels {
        ViewModelInitializerFactory(SavedNotesViewModel::class) { SavedNotesViewModel() }
    }
    private lateinit var adapter: SavedNotesAdapter
    // set once the item decoration has been added to the list
    private var adapterInitialized = false
    // the progress container is only shown for the first load
    private var loadingPending = true


    /**
     * The flag's value is not read, so every emission from emptyState leads to showEmptyState.
     */
    private fun onEmptyFlagChanged(
        shouldShowEmptyState: Boolean
    ) {
        handleEmpty()
    }

    private fun onResultChanged(requestResult: RequestResult<Any>) {
        handleResult(requestResult)
    }

    private fun onErrorRetryClicked(v: View) {
        retry()
    }

    private fun onNetworkRetryClicked(v: View) {
        retry()
    }

    private fun handleResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> handleLoading()
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Error -> handleError(result)
        }
    }

    private fun handleSuccess(result: RequestResult.Success<Any>) {
        val data = result.data
        initAdapter(data)
        hideLoading()
    }


    /**
     * Online means the request reached a server and failed there, so the server-error container is
     * shown. Offline means the no-network container is shown.
     */
    private fun handleError(result: RequestResult.Error<Any>) {
        val throwable = result.error
        when {
            NetworkUtils.isOnline(requireContext()) -> {
                onServerError(throwable)
            }
            else -> onNetworkError(throwable)
        }
    }

    private fun handleLoading() {
        showLoading()
    }

    private fun handleEmpty() {
        showEmptyState()
    }

    /**
     * The adapter must be assigned before any result reaches initAdapter, or the lateinit access
     * throws.
     */
    fun init() {
        initRV()
        initViewModelObservers()
        initNetworkContainer()
        requestNotes()
    }

    private fun requestNotes() {
        viewModel.loadSavedNotes()
    }

    /**
     * Both containers hold a child with the same retry id, so each lookup is scoped to its
     * container first.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(R.id.empty_state_no_network_container)
            ?.findViewById<TextView>(com.dornerio.tbapp.base_question.R.id.retry)
            ?.setOnClickListener(::onNetworkRetryClicked)

        view?.findViewById<View>(R.id.empty_state_error_container)
            ?.findViewById<TextView>(com.dornerio.tbapp.base_question.R.id.retry)
            ?.setOnClickListener(::onErrorRetryClicked)
    }

    /**
     * Shows only the error container and reveals it, then toasts the error details that
     * NetworkUtils derives from the throwable.
     */
    private fun onServerError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.revealView(view?.findViewById<View>(R.id.empty_state_error_container))
        ToastUtils.showToast(requireContext(), NetworkUtils.getErrorDetails(requireContext(), throwable))
    }

    /**
     * Mirrors onServerError for the no-network container, with a fixed "network not found"
     * message.
     */
    private fun onNetworkError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.revealView(view?.findViewById<View>(R.id.empty_state_no_network_container))
        ToastUtils.showToast(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    /**
     * Bound to viewLifecycleOwner, so the observers stop with the view and are registered again by
     * the next init.
     */
    private fun initViewModelObservers() {
        viewModel.results.observe(viewLifecycleOwner, ::onResultChanged)
        viewModel.emptyState.observe(viewLifecycleOwner, ::onEmptyFlagChanged)
    }

    /**
     * A new view gets a fresh adapter and RecyclerView, so the flag is reset and the spacing
     * decoration is added again once.
     */
    private fun initRV() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = SavedNotesAdapter()
        adapterInitialized = false
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.saved_module.R.id.fragment_saved_notes_rv)!!.layoutManager =
            layoutManager
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.saved_module.R.id.fragment_saved_notes_rv)!!.adapter = adapter
    }

    /**
     * Anything other than a list, or null, makes the cast throw. An empty list submits nothing and
     * leaves the previous items in place.
     */
    private fun initAdapter(list: Any?) {
        list as ArrayList<Any>
        if (list.size > 0) {
            // The list is submitted as a shallow copy, so later changes to the view model's list
            // do not change what the adapter holds.
            adapter.submitList(list.clone() as MutableList<Any>)
            Log.e("SAVED_NOTES_COUNT", list.size.toString())
            // Guards against adding the decoration on every success, which would stack the
            // spacing.
            if (!adapterInitialized) {
                view?.findViewById<RecyclerView>(com.dornerio.tbapp.saved_module.R.id.fragment_saved_notes_rv)!!.addItemDecoration(
                    SpacingItemDecoration(requireContext())
                )
                adapterInitialized = true
            }
        }
    }

    private fun retry() {
        viewModel.loadSavedNotes()
    }

    private fun showEmptyState() {
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.saved_module.R.id.fragment_saved_notes_rv)!!.visibility = View.GONE
        hideLoading()
        view?.findViewById<View>(com.dornerio.tbapp.saved_module.R.id.layout_empty_state)!!.visibility = View.VISIBLE
    }

    /**
     * Only the first Loading result changes visibility. Later loads, such as a retry, keep
     * whatever containers are currently shown.
     */
    private fun showLoading() {
        if (loadingPending) {
            view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
            view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
            view?.findViewById<RecyclerView>(com.dornerio.tbapp.saved_module.R.id.fragment_saved_notes_rv)!!.visibility =
                View.GONE
            loadingPending = false
        }
    }

    /**
     * Returns the screen to its list state: all status containers are hidden and the list is
     * shown.
     */
    private fun hideLoading() {
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.saved_module.R.id.fragment_saved_notes_rv)!!.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result of the base call is ignored. The fragment inflates its own layout without
        // attaching it, since the fragment manager adds it to the container.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(com.dornerio.tbapp.saved_module.R.layout.fragment_saved_notes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    companion object {
        /**
         * Builds the fragment with no arguments, so it needs nothing in its bundle.
         */
        fun create(): SavedNotesFragment {
            return SavedNotesFragment()
        }
    }
}
