/*
 * Shows a screen of exam targets for one category: a horizontal strip of category items at the
 * top, a vertical exam list below, and a local search over the loaded targets. init runs the setup
 * in order: it reads categoryEvent from the arguments, sets up the search view and listeners,
 * creates both view models and registers observers, then sets up the lists and starts the fetches.
 * Each fetch answers through a LiveData of RequestResult, and the answer drives the shimmers, the
 * progress container and the error containers. A successful all-targets load is kept in
 * examSelectionResponse, which search filtering and search reset read later. Category selections
 * arrive through viewModel.selectedCategoryItem and secondaryCategoryItem, and examCount from the
 * shared view model refreshes rows of the exam list.
 */
package app.onboarding.cylatix

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.payment.BankCardState
import app.utils.ToastUtils
import app.databinding.FragmentCylaTixBinding
import app.listitems.MessageItem
import app.listitems.SectionHeader
import app.onboarding.OnboardingSharedViewModel
import app.ui.DebouncingQueryTextListener
import app.toast.ImageLoader
import app.utils.KeyboardUtils2
import app.utils.ViewUtils
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.PaymentEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.exam.examSelection.ExamSelectionResponse
import com.dornerio.tbapp.models.onboarding.Target
import com.dornerio.tbapp.models.onboarding.models.OnboardingCategoryClickedEvent
import com.dornerio.tbapp.models.onboarding.models.TargetCategoryItem
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.onboarding.R
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.ui.R.id as Id
import retrofit2.HttpException
import java.util.Locale

/**
 * Fragment that shows the category screen; build it through newInstance so that categoryEvent can
 * be read from the "pageBundle" argument.
 */
class CylaTixFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so any access before the view exists throws an
     * uninitialized-property error.
     */
    lateinit var binding: FragmentCylaTixBinding

    private lateinit var viewModel: CylaTixViewModel
    /**
     * Set by the all-targets success handler; filterTargets and resetSearchResults read it, and
     * both fall back to nothing while it is null.
     */
    private var examSelectionResponse: ExamSelectionResponse? = null
    private var responseItems: ArrayList<Any?>? = null
    private var adapter: ExamCategoryAdapter? = null
    private var horizontalAdapter: CylaTixAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var horizontalLinearLayoutManager: LinearLayoutManager? = null
    private lateinit var onboardingSharedViewModel: OnboardingSharedViewModel
    /**
     * The last list handed to the exam adapter through submitItems.
     */
    private var items: MutableList<Any?>? = null
    /**
     * Parsed from the arguments; while it stays null, fetchExamData sends no requests and the
     * adapter flags fall back to null and false.
     */
    var categoryEvent: OnboardingCategoryClickedEvent? = null
    private var searchActive = false
    /**
     * Replaced each time a "more_categories" item is handled; selectTarget dismisses whichever
     * instance is current if it is showing.
     */
    private var bottomSheet: MoreCategoriesBottomSheet = MoreCategoriesBottomSheet()
    /**
     * Holds the last non-empty query; trackScreenView sends it as the gateway field.
     */
    private var searchQuery = ""

    companion object {
        /**
         * The bundle should carry an OnboardingCategoryClickedEvent parcelable under the key
         * "pageBundle", which readArguments looks up.
         */
        fun newInstance(bundle: Bundle): CylaTixFragment {
            val fragment = CylaTixFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_exam_categories,
            container,
            false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The keyboard is hidden when the screen becomes visible and again before it stops, so it
        // does not stay open across screen changes.
        KeyboardUtils2.hideKeyboard(this)
    }

    override fun onStop() {
        KeyboardUtils2.hideKeyboard(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * The order matters: readArguments must run before setupSearchView, whose hint depends on the
     * event type, and initViewModel must run before the observers are registered and before
     * initViews starts the fetches through viewModel.
     */
    fun init() {
        // Both shimmers start running and stay until the first result or error for their area
        // turns them off.
        toggleTopShimmer(true)
        toggleBottomShimmer(true)
        readArguments()
        setupSearchView()
        setupSearchListener()
        initClickListeners()
        setupEmptyHook()
        initViewModel()
        initViewModelObservers()

        initViews()
        initNetworkContainer()

    }

    private fun setupEmptyHook() {

    }

    fun initClickListeners() {
        binding.backButton.setOnClickListener { onBackClick(it) }

    }

    private fun onBackClick(it: View?) {
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun initViews() {
        initRV()
        applyTopBarGradient()
        fetchExamData()

    }

    /**
     * Sends two requests for the current event, all targets and the header strip data; their
     * results come back through the observers, not as return values.
     */
    private fun fetchExamData() {
        categoryEvent?.let {
            with(it) {
                viewModel.getAllTargets(this)
                viewModel.getHeaderData(this.superGroupID, this.type)
            }
        }
    }

    /**
     * Copies the title, logo and description of viewModel.selectedCategory into categoryEvent as
     * strings, then redraws the header; a null category leaves those fields null.
     */
    private fun updateSuperGroupInfo() {
        val data = viewModel.selectedCategory
        categoryEvent?.superGroupName = data?.properties?.title?.toString()
        categoryEvent?.superGroupLogo = data?.properties?.logo?.toString()
        categoryEvent?.superGroupSubtitle = data?.properties?.description?.toString()
        bindSuperGroupHeader()

    }

    /**
     * The shared view model is scoped to the activity, so other fragments of that activity get the
     * same instance; CylaTixViewModel is scoped to this fragment.
     */
    private fun initViewModel() {
        onboardingSharedViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelInitializerFactory(OnboardingSharedViewModel::class) {
                OnboardingSharedViewModel(resources)
            }
        )[OnboardingSharedViewModel::class.java]

        viewModel = ViewModelProvider(
            this,
            ViewModelInitializerFactory(CylaTixViewModel::class) {
                CylaTixViewModel(resources)
            }
        )[CylaTixViewModel::class.java]

    }

    /**
     * Observers are bound to viewLifecycleOwner, so they are removed when the view is destroyed
     * and registered again on the next onViewCreated.
     */
    private fun initViewModelObservers() {
        viewModel.allTargetsResult.observe(viewLifecycleOwner) { result ->
            handleExamResult(result)
        }
        viewModel.targetsByGroupResult.observe(viewLifecycleOwner) { result ->
            handleTargetsResult(result)
        }
        onboardingSharedViewModel.examCount.observe(viewLifecycleOwner) { count ->
            notifyAdapterItem(count)
        }

        viewModel.headerDataResult.observe(viewLifecycleOwner, { result ->
            handleHorizontalResult(result)
        })

        viewModel.selectedCategoryItem.observe(viewLifecycleOwner) {
            onCategoryItemClicked(it)
        }
        viewModel.secondaryCategoryItem.observe(viewLifecycleOwner) {
            selectTarget(it)
        }

    }

    /**
     * The all-targets result only touches the lower area: Loading shows the exam shimmer and hides
     * the exam list.
     */
    private fun handleExamResult(result: RequestResult<out Any>) {
        when (result) {
            is RequestResult.Loading -> setLoadingState(mainCat = false)
            is RequestResult.Success -> handleExamSuccess(result)
            is RequestResult.Error -> handleErrorResult(result)
            else -> { /* No-op */
            }
        }
    }

    /**
     * The targets-by-group result uses the same lower area as the all-targets result, so either
     * request replaces the other's list.
     */
    private fun handleTargetsResult(result: RequestResult<out Any>) {
        when (result) {
            is RequestResult.Loading -> setLoadingState(mainCat = false)
            is RequestResult.Success -> handleTargetsSuccess(result)
            is RequestResult.Error -> handleErrorResult(result)
            else -> { /* No-op */
            }
        }
    }

    /**
     * The header result uses the top area: Loading starts the top shimmer and hides the category
     * strip.
     */
    private fun handleHorizontalResult(result: RequestResult<out Any>) {
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> handleHorizontalSuccess(result)
            is RequestResult.Error -> handleErrorResult(result)
            else -> { /* No-op */
            }
        }
    }

    /**
     * The data is cast to ExamSelectionResponse, and items must be non-null or the !! throws; a
     * new adapter is built on each success, so earlier adapter state is dropped.
     */
    private fun handleExamSuccess(result: RequestResult.Success<out Any>) {
        examSelectionResponse = result.data as ExamSelectionResponse
        responseItems = examSelectionResponse?.items
        initAdapter()
        showContent(false)
        submitItems(responseItems!!)
    }

    /**
     * Fills the strip, then refreshes the header from the category that viewModel now holds as
     * selected.
     */
    private fun handleHorizontalSuccess(result: RequestResult.Success<out Any>) {
        val payload = result.data as List<Any>
        setupHorizontalList()
        showContent(true)
        horizontalAdapter?.submitList(payload)
        updateSuperGroupInfo()

    }

    /**
     * This list goes straight to adapter.submitList and not through submitItems, so items keeps
     * the list submitted before it.
     */
    private fun handleTargetsSuccess(result: RequestResult.Success<out Any>) {
        val payload = result.data as ArrayList<Any>
        initAdapter()
        showContent(false)
        adapter?.submitList(payload)
    }

    /**
     * Stops both shimmers, then picks the error view: connected means a server error with an
     * analytics event, disconnected means the no-network view.
     */
    private fun handleErrorResult(result: RequestResult.Error<out Any>) {
        val error = result.error
        toggleTopShimmer(false)
        toggleBottomShimmer(false)
        if (NetworkUtils.isOnline(requireContext()))
            onServerError(error)
        else
            onNetworkError(error)
    }

    /**
     * A new adapter is built on each header success; it receives viewModel, which is where
     * category selections are exchanged.
     */
    private fun setupHorizontalList() {
        horizontalAdapter = CylaTixAdapter(
            requireContext(),
            viewModel
        )

        binding.cylaTixRv.apply {
            adapter = horizontalAdapter
            layoutManager = horizontalLinearLayoutManager
            adapter = horizontalAdapter

        }
    }

    /**
     * isType comes from the event type, and the last flag is true only when the event exists and
     * its isFromAddMoreExams is true.
     */
    private fun initAdapter() {
        adapter = ExamCategoryAdapter(
            requireContext(),
            onboardingSharedViewModel,
            isType = categoryEvent?.type,
            categoryEvent?.isFromAddMoreExams == true
        )
        binding.examsRv.apply {
            adapter = this@CylaTixFragment.adapter
            layoutManager = linearLayoutManager
            adapter = this@CylaTixFragment.adapter
        }

    }

    /**
     * Hides the progress container and both error containers, then shows the strip when mainCat is
     * true or the exam list when it is false.
     */
    private fun showContent(mainCat: Boolean) {
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE

        if (mainCat) {
            toggleTopShimmer(false)
            binding.cylaTixRv.visibility = View.VISIBLE

        } else {
            toggleBottomShimmer(false)
            binding.examsRv.visibility = View.VISIBLE
        }
    }


    /**
     * Does the reverse of showContent for the same area: it shows the progress container and its
     * shimmer and hides that area's list.
     */
    private fun setLoadingState(mainCat: Boolean) {
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE

        if (mainCat) {
            toggleTopShimmer(true)
            binding.cylaTixRv.visibility = View.GONE
        } else {
            toggleBottomShimmer(true)
            binding.examsRv.visibility = View.GONE
        }
    }

    private fun showLoading() {
        setLoadingState(mainCat = true)
    }

    /**
     * Shows the no-network container, hides the other state views and shows a toast; it posts no
     * analytics event.
     */
    private fun onNetworkError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.setupStateView(view?.findViewById(Id.empty_state_no_network_container))
        ToastUtils.show(requireContext(), getString(com.dornerio.tbapp.ui.R.string.network_not_found))
    }

    /**
     * Shows the error container with a toast built from the throwable's details, then records the
     * failure through postServerError.
     */
    private fun onServerError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.setupStateView(view?.findViewById(Id.empty_state_error_container))
        ToastUtils.show(
            requireContext(), NetworkUtils
                .getErrorDetails(requireContext(), throwable)
        )
        postServerError(throwable)
    }

    /**
     * For an HttpException the attributes also carry the HTTP code, or -1 when there is no raw
     * response, and the request URL; other throwables leave these fields unset.
     */
    private fun postServerError(throwable: Throwable) {
        val errorAttributes = ErrorStateEventAttributes().apply {
            screen = Analytics.getCurrentScreenName()
            errorMsg = NetworkUtils.getErrorDetails(context, throwable)
            fileLineNo = getFileLineNo()
            setConstantAttributes(requireContext())
            if (throwable is HttpException) {
                errorCode = throwable.response()?.raw()?.code ?: -1
                api = throwable.response()?.raw()?.request?.url?.toUrl().toString()
            }
        }
        postErrorEvent(errorAttributes, throwable)
    }

    /**
     * Reads stack frame 1, the method that called this one, and formats it as
     * "class.method():line" with the text up to the first dot removed from the class name. For
     * example, a call from postServerError gives
     * "onboarding.cylatix.CylaTixFragment.postServerError():N", because apply is inlined.
     */
    private fun getFileLineNo(): String {
        val traceElements: Array<StackTraceElement> = Throwable().stackTrace
        val fileName: String =
            traceElements.get(1).getClassName().substring(traceElements.get(1).getClassName().indexOf(".") + 1)
        val methodName: String =
            Throwable().stackTrace.get(1).methodName
        val lineNumber: Int =
            Throwable().stackTrace.get(1).lineNumber
        return "$fileName.$methodName():$lineNumber"
    }



    /**
     * Both state containers have a retry TextView, and both lead to retry().
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(Id.empty_state_no_network_container)?.let {
            it.findViewById<TextView>(Id.retry)?.setOnClickListener { retry() }
        }
        view?.findViewById<View>(Id.empty_state_error_container)?.let {
            it.findViewById<TextView>(Id.retry)?.setOnClickListener { retry() }
        }
    }

    private fun retry() {
    }


    /**
     * The search field is the EditText inside the SearchView; its text turns black only when the
     * theme value is 0, and the skill type gets the skills hint while every other type gets the
     * target-exams hint.
     */
    private fun setupSearchView() {
        val searchViewEditText = binding.examCategorySearchSv.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)

        if (MySharedPreferences.getTheme() == 0)
            searchViewEditText.setTextColor(resources.getColor(R.color.black))

        searchViewEditText.setHintTextColor(resources.getColor(R.color.blue_grey))
        val typeVar = categoryEvent?.type

        if (typeVar == OnboardingCategoryClickedEvent.Companion.ExamType.TYPE_SKILL)
            searchViewEditText.hint = getString(R.string.search_skills)
        else searchViewEditText.hint = getString(R.string.search_target_exams)

    }

    /**
     * Text changes are debounced and tied to the lifecycle. Empty text restores the default lists,
     * non-empty text hides the strip and filters locally, and null text is ignored.
     */
    private fun setupSearchListener() {
        binding.examCategorySearchSv.setOnQueryTextListener(
            DebouncingQueryTextListener(
                lifecycle
            ) { newText ->
                newText?.let {
                    if (it.isEmpty()) {
                        resetSearchResults()
                    } else {

                        hideHorizontalList()
                        searchActive = true
                        searchQuery = it
                        performSearch(it)
                    }
                }
            })

    }


    /**
     * Redraws the strip first so that it reflects the new selection, then acts on the item type; a
     * null item or an unknown type does nothing more.
     */
    private fun onCategoryItemClicked(item: TargetCategoryItem?) {

        horizontalAdapter?.notifyDataSetChanged()

        when (item?.type.orEmpty()) {
            "named_groups", "other_exams" -> {
                val superGroupId = categoryEvent?.superGroupID.orEmpty()
                val superGroupName = categoryEvent?.superGroupName.orEmpty()
                // Group ids and names fall back to empty strings when the event is null.
                viewModel.getTargetsByGroup(
                    item,
                    superGroupId,
                    superGroupName,
                    categoryEvent?.type
                )
            }
            "more_categories" -> {
                // A new sheet is built from the current event each time and shown through the
                // child fragment manager.
                bottomSheet = MoreCategoriesBottomSheet.newInstance(categoryEvent)
                bottomSheet.show(childFragmentManager, null)
            }
            "all_exams" -> {
                if (categoryEvent == null) return
                viewModel.getAllTargets(categoryEvent!!)
            }
            else -> {

            }
        }

    }

    /**
     * A list of size 1 holds only the no-results header, because addSearchHeader adds nothing, so
     * a message row is appended. For example, 3 matches give a results header plus 3 items, which
     * is 4 rows. An empty list is submitted before the real one.
     */
    private fun performSearch(query: String) {
        trackScreenView()
        val list = buildSearchItems(query)
        if (list.size == 1) {
            list.add(MessageItem("No Exam Found"))
        }
        ArrayList<Any?>().addAll(list)
        submitItems(mutableListOf())
        submitItems(list)


    }

    /**
     * cardBrand is the super group name joined to the type label, for example "Banking" with the
     * state type gives "Banking - State"; other types give an empty string.
     */
    private fun trackScreenView() {
        val bankState = BankCardState()
        bankState.gateway = searchQuery
        bankState.bankName = "Onboarding"

        when (categoryEvent?.type) {
            OnboardingCategoryClickedEvent.Companion.ExamType.TYPE_STATE -> {
                bankState.cardBrand = categoryEvent?.superGroupName + " " + "-" + " " + "State"
            }
            OnboardingCategoryClickedEvent.Companion.ExamType.TYPE_NORMAL_TARGET -> {
                bankState.cardBrand = categoryEvent?.superGroupName + " " + "-" + " " + "Target"
            }
            OnboardingCategoryClickedEvent.Companion.ExamType.TYPE_SKILL -> {
                bankState.cardBrand = categoryEvent?.superGroupName + " " + "-" + " " + "Skills"
            }
            else -> {
                bankState.cardBrand = ""
            }
        }
        Analytics.trackEvent(PaymentEvent(bankState), this.context)
    }


    /**
     * Copies the results into an ArrayList<Any?> so that the list fits submitItems' nullable
     * element type.
     */
    private fun buildSearchItems(query: String): ArrayList<Any?> {
        return ArrayList<Any?>().apply {
            addAll(buildSearchResults(query))
        }
    }

    /**
     * The list starts with a header: "search results" followed by the matches, or "no search
     * results" alone when nothing matches.
     */
    private fun buildSearchResults(query: String): ArrayList<Any> {
        val result: ArrayList<Any> = ArrayList()
        val filteredTargets = filterTargets(query)

        addSearchHeader(result)

        if (filteredTargets.size > 0) {
            result.add(SectionHeader(R.string.search_results))
            result.addAll(filteredTargets)
        } else {
            result.add(SectionHeader(R.string.no_search_results))
        }

        return result
    }

    /**
     * Matching ignores case under the default locale; when picks the first branch that matches, so
     * each target lands in exactly one bucket. Prefix matches come first, then other substring
     * matches: for "al", "Alpha" goes before "Beta Alpha".
     */
    private fun filterTargets(query: String): ArrayList<Target> {
        val exact = ArrayList<Target>()
        val starts = ArrayList<Target>()
        val merged = ArrayList<Target>()

        examSelectionResponse?.targetResponse?.data?.targets?.forEach { target ->
            val title = target.properties.title
            when {
                title.lowercase(Locale.getDefault()).startsWith(query.lowercase(Locale.getDefault())) -> starts.add(target)
                title.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) -> exact.add(target)
            }
        }

        merged.addAll(starts)
        merged.addAll(exact)
        return merged
    }
    private fun addSearchHeader(list: ArrayList<Any>) {

    }

    private fun hideHorizontalList() {
        binding.cylaTixRv.visibility = View.GONE
    }

    /**
     * Restores the strip only if main categories exist, resubmits the stored items (an empty list
     * if nothing has loaded yet) and asks viewModel to select its default category again.
     */
    private fun resetSearchResults() {
        showHorizontalIfNonEmpty()
        val list: ArrayList<Any?> = ArrayList()
        examSelectionResponse?.let {
            list.addAll(it.items)
        }
        submitItems(list)
        viewModel.selectDefaultCategoryItem()
    }

    private fun showHorizontalIfNonEmpty() {
        if (viewModel.targetGroupItems.mainCategory.size > 0) {
            binding.cylaTixRv.visibility = View.VISIBLE
        }

    }

    /**
     * Keeps the list in items and redraws the whole adapter after submitting; nothing happens to
     * the adapter while it is still null.
     */
    private fun submitItems(list: MutableList<Any?>) {
        items = list
        adapter?.apply {
            submitList(items)
            notifyDataSetChanged()
        }
    }

    /**
     * -2 redraws every row, -1 is ignored and any other value is taken as a row index to redraw.
     */
    private fun notifyAdapterItem(position: Int) {
        adapter?.apply {
            if (position == -2) {
                notifyDataSetChanged()
            } else if (position != -1) {
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Expects the top bar background to be a LayerDrawable whose layer 0 is a GradientDrawable.
     * The gradient's second color is categoryEvent.startColor, and parseColor throws if that value
     * is null or malformed; theme 1 selects the first color.
     */
    private fun applyTopBarGradient() {
        val topHeaderBackground = binding.topBar.background as LayerDrawable
        val backgroundGradient = topHeaderBackground.getDrawable(0) as GradientDrawable
        if (MySharedPreferences.getTheme() == 1) {
            backgroundGradient.colors = intArrayOf(
                Color.parseColor("#60070809"),
                Color.parseColor(categoryEvent?.startColor)
            )
        } else {
            backgroundGradient.colors = intArrayOf(
                Color.parseColor("#60e1e6f0"),
                Color.parseColor(categoryEvent?.startColor)
            )
        }

    }

    /**
     * Moves the chosen item from the more list to the main list, closes the sheet if it is
     * showing, then sets selectedCategoryItem so that its observer runs onCategoryItemClicked for
     * the item.
     */
    private fun selectTarget(item: TargetCategoryItem?) {
        item?.let {
            viewModel.addToMainCategory(it)
            viewModel.removeFromMoreCategory(it)

            if (bottomSheet.isVisible) {
                bottomSheet.dismiss()
            }
            viewModel.selectedCategoryItem.value = it
        }
    }

    /**
     * With the item animator off, the frequent notify calls redraw rows without change animations;
     * layout managers are kept in fields so that the adapter setup methods can attach them again.
     */
    private fun initRV() {
        linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.examsRv.apply {
            layoutManager = linearLayoutManager
            addItemDecoration(ExamItemSpacingDecoration(requireContext()))
            itemAnimator = null

        }
        horizontalLinearLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        binding.cylaTixRv.apply {
            layoutManager = horizontalLinearLayoutManager
            addItemDecoration(
                CategorySpacingDecoration(
                    requireContext()
                )
            )
        }
    }

    /**
     * A missing bundle or key leaves categoryEvent as it was.
     */
    private fun readArguments() {
        arguments?.getParcelable<OnboardingCategoryClickedEvent>("pageBundle")?.let {
            categoryEvent = it
        }
    }

    /**
     * With a logo URL, ImageLoader loads it using a gray placeholder and the default logo as
     * fallback; without one, the default logo is set directly. The name text may end up null.
     */
    private fun bindSuperGroupHeader() {
        binding.imageView3.apply {
            if (categoryEvent?.superGroupLogo != null) {
                ImageLoader.loadImage(
                    this,
                    categoryEvent?.superGroupLogo!!,
                    R.color.gray_F7F8FA,
                    R.drawable.default_logo_exam
                )
            } else {
                setImageResource(R.drawable.default_logo_exam)
            }

        }
        binding.superGroupNameTv.text = categoryEvent?.superGroupName

    }

    /**
     * INVISIBLE keeps the shimmer's layout space, so the views around it do not move when loading
     * ends.
     */
    private fun toggleTopShimmer(visible: Boolean) {
        binding.cylaTixShimmer.apply {
            if (visible) {
                visibility = View.VISIBLE
                startShimmer()
            } else {
                visibility = View.INVISIBLE
                stopShimmer()
            }
        }
    }

    private fun toggleBottomShimmer(visible: Boolean) {
        binding.examsShimmer.apply {
            if (visible) {
                visibility = View.VISIBLE
                startShimmer()
            } else {
                visibility = View.INVISIBLE
                stopShimmer()
            }
        }

    }


}
