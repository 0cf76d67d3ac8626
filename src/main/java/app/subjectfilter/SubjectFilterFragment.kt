/*
 * Shows subject filters in a bottom sheet dialog for the product named in its arguments. When the
 * view is created, the fragment registers on EventBus, reads the SubjectFilterBundle, observes the
 * view model's results and starts the fetch; a Success result fills the adapter. A clicked row
 * posts a SubjectFilterEvent, and the "apply_filter" key makes the fragment dismiss its dialog.
 * While the layout listener stays attached, each layout pass expands the sheet to its full height.
 */
package app.subjectfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.intercom.input.gallery.R
import com.dornerio.tbapp.doubt.R.id as DoubtViewIds
import com.dornerio.tbapp.doubt.subjectFilter.SubjectFilterBundle
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter
import com.dornerio.tbapp.network.RequestResult
import de.greenrobot.event.EventBus
import app.utils.RecyclerViewHelper

class SubjectFilterFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Build the fragment through this so the bundle sits under "subject_filter_bundle", the
         * key loadArguments reads; init then uses subjectFilterBundle without a check.
         */
        fun newInstance(subjectFilterBundle: SubjectFilterBundle): SubjectFilterFragment {
            val fragment = SubjectFilterFragment()
            val bundle = Bundle()
            bundle.putParcelable("subject_filter_bundle", subjectFilterBundle)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var viewModel: SubjectFilterViewModel
    private lateinit var adapter: SubjectFilterAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Assigned only in setupBottomSheet, which first runs on a global layout pass, so it must not
     * be read before the sheet has been laid out.
     */
    private lateinit var subjectFilterDialog: BottomSheetDialog
    private lateinit var subjectFilterBundle: SubjectFilterBundle


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(com.dornerio.tbapp.doubt.R.layout.subject_filter_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initialize
        init()

    }

    /**
     * The bundle must be loaded before the fetch reads productId and selectedFilter, and initViews
     * must create the adapter before a Success result reaches handleSuccess, which calls
     * submitList on it.
     */
    private fun init() {
        // register event-bus
        EventBus.getDefault().register(this)

        // read arguments
        loadArguments()

        // init viewModel
        initViewModel()

        // init observers
        initViewModelObservers()

        // init view
        initViews()

        // fetch subject filters
        viewModel.fetchSubjectFilters(
            productId = subjectFilterBundle.productId,
            selectedFilter = subjectFilterBundle.selectedFilter
        )

    }

    /**
     * Runs from the global layout listener, when the sheet frame has a measured height. Setting
     * the peek height to that height keeps a collapse from showing less than the full content, and
     * clearing the frame background leaves only the fragment layout's own background visible.
     */
    private fun setupBottomSheet() {
        subjectFilterDialog = dialog as BottomSheetDialog
        val layout = subjectFilterDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        val behavior = BottomSheetBehavior.from(layout!!)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setPeekHeight(layout.height)
        layout.setBackgroundResource(android.R.color.transparent)

    }

    private fun initViewModel() {
        // Scoped to this fragment, so the view model made by the factory lives as long as the
        // fragment and is reused if the view is recreated.
        viewModel =
            ViewModelProvider(this, SubjectFilterViewModelFactory()).get(SubjectFilterViewModel::class.java)
    }

    private fun initViewModelObservers() {
        // With the fragment as lifecycle owner, results are delivered only while it is at least
        // started, and the latest value is delivered again when it becomes active.
        viewModel.results.observe(this) {
            observeResult(it as RequestResult<*>)
        }
    }

    private fun initViews() {
        // The isInitialized guards keep one layout manager and one adapter per fragment instance
        // if initViews runs again.
        if (!this::layoutManager.isInitialized) {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            view?.findViewById<RecyclerView>(DoubtViewIds.subject_filter_rv)!!.layoutManager = layoutManager
        }

        if (!this::adapter.isInitialized) {
            adapter = SubjectFilterAdapter()
            view?.findViewById<RecyclerView>(DoubtViewIds.subject_filter_rv)!!.adapter = adapter
            RecyclerViewHelper.configure(view?.findViewById<View>(DoubtViewIds.subject_filter_rv) as RecyclerView)
        }

        // setupBottomSheet runs on every global layout pass of this view while the listener stays
        // attached, not just once.
        view?.viewTreeObserver?.addOnGlobalLayoutListener { setupBottomSheet() }
    }

    /**
     * If the arguments or the parcelable are missing, subjectFilterBundle stays uninitialized and
     * the fetch in init throws UninitializedPropertyAccessException.
     */
    private fun loadArguments() {
        arguments?.let {
            it.getParcelable<SubjectFilterBundle>("subject_filter_bundle")?.let { data ->
                subjectFilterBundle = data
            }
        }
    }


    private fun observeResult(it: RequestResult<*>) {
        when (it) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> handleSuccess(it)
            is RequestResult.Error -> handleError(it)
        }
    }

    private fun handleError(it: RequestResult.Error<*>) {

    }

    private fun handleSuccess(it: RequestResult.Success<*>?) {
        it?.data?.let {
            // The unchecked cast requires the repository result to be an ArrayList of
            // SubjectFilter; any other non-null type throws ClassCastException, and null data
            // skips the update.
            val subjectFilterList = it as ArrayList<SubjectFilter>
            adapter.submitList(subjectFilterList)
        }
    }

    private fun showLoading() {

    }


    override fun onDestroy() {
        // un-register the event bus
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Event-bus will be used to receive the callbacks
     * from the [SubjectFilterViewHolder] when the subject-filter
     * in the list is being clicked.
     */
    fun onEventMainThread(subjectFilterEventBus: SubjectFilterEvent) {
        // Only "apply_filter" events are handled and every other key is ignored. EventBus calls
        // methods named onEventMainThread on the main thread, which the dismiss needs.
        if (subjectFilterEventBus.key == "apply_filter") {
            // close the dialog if any filter was selected
            subjectFilterDialog.dismiss()
        }
    }

}
