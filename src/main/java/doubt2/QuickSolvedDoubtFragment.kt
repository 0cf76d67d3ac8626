/*
 * Shows a list of doubts similar to one doubt passed in through the fragment arguments, using a
 * view model shared with the host activity. Once the view exists, the fragment registers on the
 * EventBus and runs init, which shows the progress bar, gets the view model, reads the bundle,
 * sets up the list, observes doubtResult and sets the entity type. Each onResume then asks the
 * view model to fetch similar doubts. The observed result switches the screen between loading,
 * list and error states. EventBus events can close the activity after a delete or show a snackbar
 * after a doubt or question is saved.
 */
package doubt2

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.doubts.similar.SimilarDoubtAdapter
import app.doubts.similar.SimilarDoubtItemDecoration
import app.doubts.similar.SimilarDoubtSharedViewModel
import app.utils.SnackbarHelper
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle
import com.dornerio.tbapp.models.doubts.SimilarDoubtActionPerformedEvent
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import de.greenrobot.event.EventBus
import seltelix.DeleteDoubtEvent
import rvutils.rvsingleExecution

class QuickSolvedDoubtFragment: BaseFragment() {
    private val doubtItemViewType = DoubtItemViewType.Companion
    /**
     * Obtained from the activity's ViewModelProvider, so every fragment of the same activity
     * shares this instance and its doubtResult.
     */
    private lateinit var viewModel: SimilarDoubtSharedViewModel
    private lateinit var bundle: DoubtBundle
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: SimilarDoubtAdapter

    companion object {
        val TAG: String = QuickSolvedDoubtFragment::class.java.name

        /**
         * The bundle is stored under "doubt_bundle", the same key readBundleArguments reads, so
         * the two keys must stay equal.
         */
        fun newInstance(doubtBundle: DoubtBundle): QuickSolvedDoubtFragment{
            return QuickSolvedDoubtFragment()
                .apply {
                    arguments = Bundle().apply {
                        putParcelable("doubt_bundle", doubtBundle)
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.quick_solved_doubt_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so events are handled only while the view
        // exists.
        EventBus.getDefault().unregister(this)
    }
    /**
     * Any delete event that carries a non-null doubt id finishes the host activity; the id is not
     * compared with this fragment's doubt.
     */
    fun onEventMainThread(event: DeleteDoubtEvent) {
        if (event.key == "delete_doubt") {
            event.bundle?.doubtId?.let {
                activity?.finish()
            }
        }
    }

    override fun onResume() {
        // Runs before super.onResume on every resume, so coming back to the screen fetches the
        // list again; bundle is already set because onViewCreated runs earlier.
        fetchDoubtDetails()
        super.onResume()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        init()
    }


    /**
     * Only "add_to_my_doubts" is handled; fromQuestion picks both the snackbar layout and its
     * wording, and nothing is shown when the fragment has no view.
     */
    fun onEventMainThread(doubtsEventBus: SimilarDoubtActionPerformedEvent) {
        val type = doubtsEventBus.type
        if (type == "add_to_my_doubts") {
            view?.let {
                val title: String
                val content: String?
                val rootView: View?
                if(doubtsEventBus.fromQuestion) {
                    rootView = layoutInflater.inflate(R.layout.similar_question_saved_snackbar_layout,  null)
                    title = "Question added to Saved "
                    // The font tag, rendered by Html.fromHtml below, greys out the navigation path
                    // after the title.
                    content = "<font color='#89959b'>(Dashboard >> Saved >> Questions)</font>"
                } else {
                    rootView = layoutInflater.inflate(R.layout.doubt_saved_custom_layout,  null)
                    title = "Doubt added to My Doubts "
                    content = "<font color='#89959b'>(Doubts >> My Doubt)</font>"

                }

                // The inflated layout must contain text_similar, otherwise the snackbar appears
                // without its message.
                val textMessageAlert: TextView? = rootView?.findViewById(R.id.text_similar)
                textMessageAlert?.text = Html.fromHtml("$title$content")

                rootView?.let { root ->
                    SnackbarHelper.showCustomSnackbar(
                        it,
                        root
                    )
                }

            }
        }
    }
    /**
     * The order matters: the view model must exist before setupRecyclerView because the adapter
     * receives it, and the bundle must be read before loadEntity uses it.
     */
    private fun init() {
        showLoading()
        initViewModel()
        readBundleArguments()
        initViews()
        initViewModelObservers()
        loadEntity()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(requireActivity()).get(SimilarDoubtSharedViewModel::class.java)
    }

    private fun initViewModelObservers() {
        // Bound to viewLifecycleOwner, so a recreated view gets a fresh observer and the old one
        // is dropped; LiveData also delivers its latest value to the new observer.
        viewModel.doubtResult.observe(viewLifecycleOwner) { result ->
            handleResult(result as RequestResult<*>)
        }
    }

    private fun initViews() {
        setupRecyclerView()
    }

    private fun readBundleArguments() {
        arguments?.let {
            // If no DoubtBundle is present, bundle stays uninitialized and the later fetch in
            // onResume throws, so the fragment has to be built with newInstance.
            it.getParcelable<DoubtBundle>("doubt_bundle")?.let{bundle ->
                this.bundle = bundle

                // A missing product id can arrive as the literal string "null"
                if (bundle.productId.equals("null"))
                    bundle.productId = ""
            }
        }
    }

    private fun setupRecyclerView() {

        // The adapter is created only once per fragment instance and the layout manager once per
        // view, so a repeated init() does not replace either.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.doubt_rv)
        // A view created again after the fragment returns from the back stack has no layout
        // manager yet, so the second check sets one up even though the field is already
        // initialized.
        if (!::layoutManager.isInitialized || recyclerView.layoutManager == null) {

            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.doubt_rv).apply {
                layoutManager = this@QuickSolvedDoubtFragment.layoutManager
            }
        }

        if (!::adapter.isInitialized) {
            adapter = SimilarDoubtAdapter(
                viewModel,
                requireActivity().supportFragmentManager,
                false,
            )
        }

        if (recyclerView.adapter == null) {

            requireView().findViewById<RecyclerView>(R.id.doubt_rv).apply {
                this.adapter = this@QuickSolvedDoubtFragment.adapter
            }
            requireView().findViewById<RecyclerView>(R.id.doubt_rv).rvsingleExecution()
        }
    }


    private fun handleResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> onLoadingResult()
            is RequestResult.Success<*> -> showResults(result)
            is RequestResult.Error -> showErrorState()
        }
    }

    private fun onLoadingResult() {}

    private fun onRetryRequested() {}

    private fun showErrorState() {
        showNetworkOrErrorState()
    }


    /**
     * A Success with null data changes nothing, so the progress bar stays visible. The data is
     * cast to ArrayList<Any>, so any other list type throws.
     */
    private fun showResults(success: RequestResult.Success<*>) {
        success.data?.let {
            showDoubtsList()
            adapter.submitList(it as ArrayList<Any>)
            addItemDecorationIfNeeded()
            // Recomputes decoration offsets for the newly submitted items.
            requireView().findViewById<RecyclerView>(R.id.doubt_rv).invalidateItemDecorations()
        }
    }

    private fun addItemDecorationIfNeeded() {
        requireView().findViewById<RecyclerView>(R.id.doubt_rv).apply {
            // The count check keeps repeated results from stacking several decorations on the same
            // list.
            if (this.itemDecorationCount == 0)
                addItemDecoration(SimilarDoubtItemDecoration())
        }
    }

    private fun loadEntity() {
        // A null entity type leaves the view model's current entity type unchanged.
        bundle.entityType?.let { viewModel.setEntityType(it) }
    }

    private fun fetchDoubtDetails() {
        // productId may be an empty string here after readBundleArguments replaced a literal
        // "null".
        viewModel.fetchSimilarDoubts(bundle.productId, bundle.doubtId)
    }

    /**
     * Uses view? so the calls do nothing when there is no view; it is called from init, where the
     * view exists.
     */
    private fun showLoading() {
        view?.findViewById<View>(R.id.empty_state_progress_bar)?.visibility = View.VISIBLE
        hideErrorStates()
        hideNoDataState()
    }

    private fun hideNoDataState() {
        view?.findViewById<View>(R.id.empty_state_no_data)?.visibility = View.GONE
    }

    private fun hideLoading() {
        view?.findViewById<View>(R.id.empty_state_progress_bar)?.visibility = View.GONE
    }

    private fun showNetworkOrErrorState() {
        // Picks the no-network state when offline and the generic error state otherwise; both
        // branches then hide the progress bar, the list and the no-data state.
        val isOnline = NetworkUtils.isOnline(context)
        if (!isOnline) {
            view?.findViewById<View>(R.id.empty_state_no_network)?.visibility = View.VISIBLE
            view?.findViewById<View>(com.dornerio.tbapp.base_question.R.id.retry)?.setOnClickListener {
                onRetryRequested()
            }
        } else {
            view?.findViewById<View>(R.id.empty_state_error)?.visibility = View.VISIBLE
            view?.findViewById<View>(com.dornerio.tbapp.base_question.R.id.retry)?.setOnClickListener {
                onRetryRequested()
            }
        }
        hideLoading()
        hideDoubtList()
        hideNoDataState()
    }

    private fun showDoubtsList() {
        requireView().findViewById<RecyclerView>(R.id.doubt_rv).visibility = View.VISIBLE
        // The answer button is hidden both when the list is shown and when it is hidden.
        requireView().findViewById<Button>(R.id.answer_now_bt).visibility = View.GONE
        hideLoading()
        hideErrorStates()
        hideNoDataState()
    }

    private fun hideDoubtList() {
        requireView().findViewById<RecyclerView>(R.id.doubt_rv).visibility = View.GONE
        requireView().findViewById<Button>(R.id.answer_now_bt).visibility = View.GONE
    }
    /**
     * Both error variants are hidden together, so moving between offline and error never leaves
     * the previous one visible.
     */
    private fun hideErrorStates() {
        view?.findViewById<View>(R.id.empty_state_no_network)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_error)?.visibility = View.GONE
    }
}
