/*
 * Shows a list of previous-year papers for one target, with a row of filter chips above it.
 * onViewCreated calls init, which reads the target and goal values from the arguments bundle,
 * builds the adapter from them and asks the view model for filters and the first page of the list.
 * Results come back through three LiveData streams and drive which of the list, loading, empty,
 * no-network and error containers is visible. Checking a chip asks the view model to refresh the
 * list. The latest filter query is kept in screenName, which feeds screen analytics and the reload
 * in onResume.
 */
package app.pyp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.test.FragmentYearwisePypBinding
import app.home.viewholders.PreviousYearPaperViewModel
import app.toast.TextFormatter
import analytics.payment.ErrorReport
import com.google.android.material.chip.Chip
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ScreenEventAnalytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.common.pyp.PypFiltersViewType
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.PreviousYearPaperRepo
import retrofit2.HttpException
import app.viewmodel.ViewModelInitializerFactory
import app.utils.ToastUtils

class YearwisePypFragment : BaseFragment() {
    private var targetName: String? = null
    /**
     * Stays empty when the bundle has no target id key; every view model request and the adapter
     * use this value.
     */
    var targetId: String = ""
    private var isSuper : Boolean = false
    private var goalId: String? = null
    private var goalTitle: String? = null
    lateinit var binding: FragmentYearwisePypBinding
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Null until the first non-empty list arrives; onResume reloads only once this is set.
     */
    private var items: List<Any>? = null
    /**
     * Last value from filterQuery; while it is empty, trackScreenEvent sends nothing.
     */
    private var screenName = ""

    /**
     * The factory builds the view model around a repository made from this fragment's resources,
     * and the view model is scoped to the fragment.
     */
    private val viewModel: PreviousYearPaperViewModel by viewModels {
        ViewModelInitializerFactory(PreviousYearPaperViewModel::class) {
            PreviousYearPaperViewModel(PreviousYearPaperRepo(resources))
        }
    }

    private lateinit var adapter: PypTargetsAdapter

    companion object{
        /**
         * Callers put the target id under this key in the bundle given to newInstance; the other
         * argument keys are plain string literals in readArguments.
         */
        private const val TARGET_ID_KEY = "target_id"
        private const val FROM_EXAM_SCREEN_KEY = "is_from_exam_screen"

        fun getTargetIdKey(): String{
            return TARGET_ID_KEY
        }

        fun getFromExamScreenKey(): String{
            return FROM_EXAM_SCREEN_KEY
        }

        /**
         * The bundle becomes the fragment arguments, which readArguments reads later in init.
         */
        fun newInstance(bundle: Bundle): YearwisePypFragment {
            val fragment = YearwisePypFragment()
            fragment.arguments = bundle
            return fragment
        }
    }




    /**
     * Order matters: readArguments must run before initRV because the adapter is built from
     * targetId, isSuper, goalId and goalTitle, and the adapter must exist before a Success result
     * reaches submitItems.
     */
    fun init() {
        readArguments()
        initViewModelObservers()
        initViews()
        initRV()
        loadData()
        initNetworkContainer()
    }

    /**
     * The no-network and error containers each hold a view with the same retry id, so each lookup
     * is scoped to its own container first.
     */
    private fun initNetworkContainer() {
        val noNetworkRetry =
            view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.findViewById<TextView>(
                com.dornerio.tbapp.base_question.R.id.retry
            )
        noNetworkRetry?.setOnClickListener { onNoNetworkRetry(it) }

        val errorRetry =
            view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.findViewById<TextView>(
                com.dornerio.tbapp.base_question.R.id.retry
            )
        errorRetry?.setOnClickListener { onErrorRetry(it) }
    }

    private fun onErrorRetry(view: View) {
        retry()
    }

    private fun onNoNetworkRetry(view: View) {
        retry()
    }

    /**
     * Both retry buttons end here and request the filters and the list again.
     */
    fun retry() {
        this.loadData()
    }

    private fun initRV() {
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager
        val animator = binding.recyclerView.itemAnimator
        if (animator is DefaultItemAnimator) {
            // Without this, DefaultItemAnimator crossfades changed rows; turning it off makes item
            // updates redraw in place.
            animator.supportsChangeAnimations = false
        }
        initAdapter()
    }

    private fun initAdapter() {
        // The adapter receives the view model and fragment manager along with the values read from
        // the arguments.
        adapter = PypTargetsAdapter(viewModel, parentFragmentManager, targetId, lifecycle, isSuper, goalId, goalTitle)
        binding.recyclerView.apply {
            adapter = this@YearwisePypFragment.adapter
            layoutManager = linearLayoutManager
            addItemDecoration(YearwiseSpacingDecoration(requireContext()))
            adapter = this@YearwisePypFragment.adapter
        }
    }

    private fun initViews() {

    }

    fun loadData() {
      // Filters and the list are requested together; the list request is always made with the same
      // fixed arguments, whatever chip was checked before.
      viewModel.getFilters(targetId)
       viewModel.getIndividualYearTargetsList(targetId, null, null, 0, 5 , true)
    }

    private fun initViewModelObservers() {
        // Results are observed on the view lifecycle, so they stop after the view is destroyed and
        // resume with the latest value when a new view is made.
        viewModel.yearTargetsResult.observe(viewLifecycleOwner) { result ->
            handleResult(result)
        }

        viewModel.filtersResult.observe(viewLifecycleOwner){
            renderFilterResult(it)
        }

        viewModel.filterQuery.observe(viewLifecycleOwner){
            screenName = it
        }
    }

    private fun handleResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> {
                onLoading(result)
            }

            is RequestResult.Success -> {
                onSuccess(result)
            }

            is RequestResult.Error -> {
                onError(result)
            }
        }
    }

    /**
     * Filter loading changes nothing on screen, but a filter error goes through the same onError
     * path as the list and shows the full error state.
     */
    private fun renderFilterResult(result:RequestResult<*>){
        when (result) {
            is RequestResult.Loading -> {
                onFiltersLoading(result)
            }

            is RequestResult.Success -> {
                renderFilterSuccess(result)
            }

            is RequestResult.Error -> {
                onError(result)
            }
        }
    }

    private fun readArguments() {
        arguments?.let {
            if (it.containsKey("TargetName")) {
                targetName = arguments?.getString("TargetName")
            }

            if (it.containsKey(TARGET_ID_KEY))
                // Calling toString on a null string gives the text "null", so a key that is
                // present but holds null does not leave targetId empty.
                targetId = it.getString(TARGET_ID_KEY).toString()

            if (it.containsKey("IsSuper")){
                // getBoolean returns false when the stored value is missing, so isSuper keeps the
                // same default as its field.
                isSuper = arguments?.getBoolean("IsSuper") ?: false
            }
            if (it.containsKey("GoalTitle")){
                goalTitle = it.getString("GoalTitle").toString()
            }
            if (it.containsKey("GoalId")){
                goalId = it.getString("GoalId").toString()
            }
        }
    }

    private fun renderFilterSuccess(result:RequestResult.Success<*>){
        val list = result.data as ArrayList<PypFiltersViewType>
        // An empty filter list hides the whole chip row rather than showing an empty group.
        if(list.size>0){
            binding.filtersContainer.visibility = View.VISIBLE
            addFilterChips(list)
        }else binding.filtersContainer.visibility = View.GONE
    }

    private fun addFilterChips(list:ArrayList<PypFiltersViewType>){
        // Old chips are removed first so a repeated filter result does not add a second copy of
        // each chip.
        binding.filterChipGroup.removeAllViews()
        for(item in list){
            val chip = createFilterChip(item)
            // The listener is attached only after createFilterChip has set the initial checked
            // state, so building chips does not itself trigger a refresh.
            chip.setOnCheckedChangeListener { _, isChecked ->
                onFilterChipChecked(chip, isChecked)
            }
            binding.filterChipGroup.addView(chip)
        }
    }

    private fun onFilterChipChecked(chip: Chip, isChecked: Boolean){
        if (isChecked){
            // Both branches send the chip text and its new checked state; the view model gets the
            // same call either way.
            viewModel.refreshTargets(targetId, isChecked, chip.text.toString())
        }else{
            viewModel.refreshTargets(targetId, isChecked, chip.text.toString())
        }
    }

    private fun createFilterChip(filter: PypFiltersViewType): Chip {
        val chip = layoutInflater.inflate(com.dornerio.tbapp.doubt.R.layout.doubt_filter_chip, null) as Chip
        chip.text = filter.filters?.let { TextFormatter.format(it) }
        // The filter model is kept on the chip as its tag.
        chip.tag = filter
        // A selected filter shows the close drawable and an unselected one shows the add drawable.
        chip.closeIcon =  if (filter.isSelected) ContextCompat.getDrawable(requireContext(), com.dornerio.tbapp.resource_module.R.drawable.ic_close_svg) else ContextCompat.getDrawable(requireContext(), com.dornerio.tbapp.resource_module.R.drawable.ic_add)
        chip.setOnCloseIconClickListener {
            onChipCloseClicked(chip, it)
        }
        chip.isChecked = filter.isSelected
        if (chip.isChecked) chip.isEnabled
        return chip
    }

    private fun onChipCloseClicked(chip: Chip, view: View) {
        // Tapping the icon acts like tapping the chip: it toggles the checked state, which runs
        // onFilterChipChecked.
        chip.performClick()
    }

    private fun onLoading(loading: RequestResult.Loading<*>) {
        showLoading()
    }

    private fun onFiltersLoading(loading: RequestResult.Loading<*>){
    }

    private fun onSuccess(success: RequestResult.Success<*>) {
        hideLoading()
        // The data is cast to MutableList; a list with at least one item is shown, and a list of
        // zero items shows the empty state instead.
        if ((success.data as MutableList<*>).size > 0) {
            submitItems(success.data)
            // The flag passed here becomes retryCount 1 for a shown list, and the empty branch
            // passes false for retryCount 0.
            trackScreenEvent(true)
        } else {
            showEmptyState()
            trackScreenEvent(false)
        }
    }

    private fun onError(e: RequestResult.Error<*>) {
        val throwable = e.error
        // Which screen to show depends on connectivity when the error arrives, not on the kind of
        // throwable.
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    private fun trackScreenEvent(fromOnSuccess: Boolean){
        // No event is sent until filterQuery has produced a non-empty value.
        if(screenName.isNotEmpty()){
            val eventAttrs = ErrorReport()
            // The report fields are filled with screen values: message gets the filter query,
            // stackTrace the target name when there is one, and hint the target id.
            eventAttrs.message = screenName
            eventAttrs.source = "Target Screen"
            targetName?.let {
                eventAttrs.stackTrace = it
            }
            eventAttrs.hint = targetId
            eventAttrs.title = "Stage"
            if(fromOnSuccess){
                eventAttrs.retryCount = 1
            }else eventAttrs.retryCount = 0
            Analytics.trackEvent(ScreenEventAnalytics(eventAttrs), context)
        }
    }

    private fun submitItems(data: Any?) {
        // Setting items here is what later allows onResume to reload.
        items = data as MutableList<Any>
        adapter.submitList(data as List<Any>)
        adapter.notifyDataSetChanged()
    }

    private fun onNetworkError(throwable: Throwable) {
        throwable.printStackTrace()
        // The no-network path shows its container and hides the error and progress views; the
        // empty state and list keep their current visibility.
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ToastUtils.show(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    private fun onServerError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        // Unlike the no-network path, the server path also hides the empty state and sends an
        // analytics event.
        binding.emptyStateContainer.visibility = View.GONE
        ToastUtils.show(
            requireContext(),
            NetworkUtils.getErrorDetails(requireContext(), throwable)
        )
        postServerError(throwable)
    }

    private fun postServerError(throwable: Throwable) {
        val attributes = ErrorStateEventAttributes()
        attributes.setScreen(Analytics.getCurrentScreenName())
        attributes.setErrorMsg(
            NetworkUtils.getErrorDetails(context, throwable)
        )
        // fileLineNo is read here, so it reports postServerError and this line.
        attributes.setFileLineNo(fileLineNo)
        attributes.setConstantAttributes(requireContext())
        if (throwable is HttpException) {
            // A missing response or raw response gives an error code of -1.
            attributes.setErrorCode(throwable.response()?.raw()?.code ?: -1)
            attributes.setApi(
                throwable.response()?.raw()?.request?.url?.toUrl().toString()
            )
        }
        postErrorEvent(attributes, throwable)
    }

    // Frame 1 is the caller of this getter
    private val fileLineNo: String
        get() {
            // Index 0 is this getter. It is only read inside
            // postServerError, so the result names that method and the line that reads it.
            val className = Throwable().stackTrace[1].className
            // Everything after the first dot is kept, so "app.pyp.YearwisePypFragment" becomes
            // "pyp.YearwisePypFragment".
            val trimmedClassName = className.substring(className.indexOf(".") + 1)
            val methodName = Throwable().stackTrace[1].methodName
            // Each new Throwable gets its own stack, but frame 1 is still this getter's caller, so
            // all three reads describe the same frame.
            val lineNum = Throwable().stackTrace[1].lineNumber
            return "$trimmedClassName.$methodName():$lineNum"
        }
    private fun showEmptyState() {
        binding.emptyStateContainer.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        // The chip row stays visible on an empty result, so a checked filter can still be changed.
        binding.filtersContainer.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding.recyclerView.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        binding.emptyStateContainer.visibility = View.GONE
    }

    private fun hideLoading() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyStateContainer.visibility = View.GONE
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is set only here, so anything that reads it must run after onCreateView, as init
        // does from onViewCreated.
        binding = DataBindingUtil
            .inflate(
                inflater,
                com.dornerio.tbapp.test.R.layout.fragment_individual_yearwise_pyp, container, false
            )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The first visit skips this because init already loaded the list; later resumes reload
        // using the last filter query.
        if (items != null) {
            viewModel.getOnResumeIndividualYear(targetId, screenName , 0, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }
}
