/*
 * Hosts a fragment that shows an exam screen list fetched through ExamScreenViewModel and switches
 * between loading, content, empty, no-network and server-error views. On onViewCreated, init reads
 * the arguments, creates the view model and adapter, starts the fetch and wires both retry
 * buttons, in that order. Results arrive through two LiveData streams: the tab list drives the
 * screen state, and the lesson stream updates the adapter and shows toasts. EventBus is registered
 * in onStart and unregistered in onDestroy; its events trigger a refetch or a merge of extra
 * items. With retainInstance set, the fragment keeps one binding across view recreation.
 */
package app.examscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentLearnBinding
import app.dailyplan.SpacingItemDecoration
import app.events.ViewMoreFlagEvent
import toast.ToastHelper
import app.utils.ViewUtils
import unnamed.ExamScreenViewModel
import unnamed.ExamViewModelFactory
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.exam.examScreen.ClassToReload
import com.dornerio.tbapp.models.exam.examScreen.RefreshFragment
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.R as AppR
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.ui.R as UiR
import de.greenrobot.event.EventBus
import retrofit2.HttpException
import java.net.URL

class LearnFragment : BaseFragment() {
    /**
     * Inflated once and reused by later onCreateView calls; getBinding and every with(binding!!)
     * helper assume it is set, so they may only run after onCreateView.
     */
    private var binding: FragmentLearnBinding? = null
    lateinit var examViewModel: ExamScreenViewModel
    /**
     * Null until setupRecycler runs; showItems checks this to build the adapter lazily.
     */
    var adapter: ExamScreenAdapter? = null
    /**
     * Set by readArguments; a missing "exam_id" becomes the text "null" through toString rather
     * than failing, but null arguments leave it uninitialized and any read throws.
     */
    lateinit var examId: String
    var supergroupId: String? = null
    var isSkillCourse: Boolean = false

    companion object {

        /**
         * The bundle should carry the "exam_id", "supergroup_id" and "is_skill_course" keys that
         * readArguments reads.
         */
        fun newInstance(bundle: Bundle): LearnFragment {
            val fragment = LearnFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun readArguments() {
        arguments?.let {
            examId = it.getString("exam_id").toString()
            supergroupId = it.getString("supergroup_id")?.toString()
            isSkillCourse = it.getBoolean("is_skill_course", false)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, its fields and binding, through configuration changes, which is why
        // onCreateView checks for an existing binding.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (binding?.root == null) {
            binding = DataBindingUtil.inflate(
                inflater,
                AppR.layout.learn_fragment,
                container,
                false
            ) as FragmentLearnBinding?
        }
        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with onStart, whose isRegistered guard keeps later onStart calls from registering
        // the same subscriber twice.
        EventBus.getDefault().unregister(this)
    }

    fun onEventMainThread(refreshFragment: RefreshFragment) {
        // Only the SELECT_FRAGMENT target causes a refetch; other reload targets are ignored here.
        if (refreshFragment.getEnum() == ClassToReload.SELECT_FRAGMENT) {
            retry()
        }
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun onNoNetworkRetryClick(view: View) {
        retry()
    }

    private fun onErrorRetryClick(view: View) {
        retry()
    }

    /**
     * Each call builds a fresh adapter tied to the view model, lifecycle and activity. The
     * decoration count check keeps spacing from stacking when the retained recycler is set up
     * again. A null item animator turns off change animations for the range updates in showItems.
     */
    private fun setupRecycler() = with(binding!!.recycler) {
        layoutManager = LinearLayoutManager(requireContext())
        if (itemDecorationCount == 0) addItemDecoration(SpacingItemDecoration(requireContext()))
        itemAnimator = null
        this@LearnFragment.adapter =
            ExamScreenAdapter(
                requireContext(),
                examViewModel,
                lifecycle,
                requireFragmentManager(),
                requireActivity(),
                isSkillCourse
            )
        adapter = this@LearnFragment.adapter
    }

    /**
     * The fetch is started before the observers attach; both observers are bound to
     * viewLifecycleOwner, so they detach when the view is destroyed.
     */
    private fun observeViewModel() = with(examViewModel) {
        fetchSelectTabList(examId, isPaidUser(), supergroupId, isSkillCourse)
        selectTabLive.observe(viewLifecycleOwner, ::onExamResult)
        lessonReminderLive.observe(viewLifecycleOwner, ::onLessonResult)
    }

    private fun onExamResult(result: RequestResult<*>) {
        handleExamResult(result)
    }

    private fun onLessonResult(result: RequestResult<*>) {
        handleLessonResult(result)
    }

    /**
     * Read on every fetch, so a retry uses the current paid state.
     */
    private fun isPaidUser(): Boolean {
        return MySharedPreferences.isPaidUser()
    }

    /**
     * The branch depends on connectivity at the moment the error is handled, not on the type of
     * the throwable. Online gives the server-error state plus an analytics event, and offline
     * gives the no-network state.
     */
    private fun handleErrorResult(result: RequestResult.Error<*>) {
        val throwable = result.throwable
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    private fun handleExamResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Error -> handleErrorResult(result)
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> {
                // Success data must be a List or null, or the cast throws. hideLoading runs
                // afterwards, so it overrides the state containers and shimmer that
                // setEmptyStateVisible shows for a non-empty list.
                showItems(result.data as List<*>?)
                hideLoading()
            }
        }
    }

    private fun handleLessonResult(result: RequestResult<*>) {
        // Loading is ignored and Success without Lesson data is dropped. Any other result only
        // shows a generic server-error toast, and the screen state views stay as they are.
        when (result) {
            is RequestResult.Loading -> {
                /*do nothing*/
            }
            is RequestResult.Success -> {
                if (result.data is Lesson)
                    onLessonLoaded(result.data as Lesson)
            }
            else -> {
                Toast.makeText(requireContext(), requireContext().getString(R.string.server_error), Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * The adapter always gets the lesson and the reminder click is always tracked; the join toast
     * appears only when reminderFlag is set.
     */
    private fun onLessonLoaded(lesson: Lesson) = with(lesson) {
        val context = requireContext()

        adapter?.updateLesson(this)

        if (reminderFlag) {
            ToastHelper().showToast(
                context,
                context.getString(R.string.masterclass_join_toast_msg),
                null
            )
        }
        examViewModel.trackReminderClick(context, this)
    }

    private fun showItems(items: List<*>?) {
        if (adapter == null) setupRecycler()

        // The old count is read before submitList so the changed range stays within both the old
        // and the new list; going from 3 to 5 items notifies positions 0 to 2.
        val count = adapter?.itemCount
        adapter?.submitList(items)
        adapter?.notifyItemRangeChanged(0, minOf(count ?: 0, items?.size ?: 0))

        // PREVENT_WHEN_EMPTY holds back restoring the saved scroll state until the adapter has
        // items.
        adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // A null list counts as empty, the same as a list of size zero.
        setEmptyStateVisible(items.isNullOrEmpty())
    }

    private fun showNoNetworkToast() {
        Common.showError(
            requireContext(),
            getString(R.string.network_not_found)
        )
    }

    private fun showErrorToast(throwable: Throwable) {
        val errorMsg = NetworkUtils.getErrorDetails(requireContext(), throwable)
        Common.showError(requireContext(), errorMsg)
    }

    private fun getFileLineNo(): String {
        // Index 0 is this method, so 1 is the caller; the result looks like
        // "examscreen.LearnFragment.postServerError():N".
        val fileName = Throwable().stackTrace[1].className
        return fileName.substring(fileName.indexOf(".") + 1) + "." + Throwable()
            .stackTrace[1].methodName + "():" + Throwable().stackTrace[1].lineNumber

    }

    /**
     * Hides the progress container, both error containers and the loading placeholder, and shows
     * the recycler. It does this whether the list is empty or not.
     */
    private fun hideLoading() = with(binding!!) {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE

        recycler.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        setShimmerVisible(false)
    }

    private fun init() {
        // The order matters: examId must be read before the fetch, and the view model must exist
        // before setupRecycler hands it to the adapter. observeViewModel issues the first request.
        readArguments()
        initViewModel()
        setupRecycler()
        observeViewModel()

        initNetworkContainer()
    }

    private fun initNetworkContainer() {
        // Both state containers hold a view with the retry id, so each lookup is scoped to its own
        // container. Both buttons end in retry.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)
            ?.findViewById<TextView>(AppR.id.retry)?.setOnClickListener(
            fun(view1: View) {
                onNoNetworkRetryClick(view1)
            }
        )
        view?.findViewById<View>(UiR.id.empty_state_error_container)
            ?.findViewById<TextView>(AppR.id.retry)?.setOnClickListener(
            fun(view1: View) {
                onErrorRetryClick(view1)
            }
        )
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the retained instance keeps the same view model and its
        // LiveData across view recreation.
        examViewModel =
            ViewModelProvider(this, ExamViewModelFactory(resources)).get(
                ExamScreenViewModel::class.java
            )
    }

    private fun onNetworkError(e: Throwable) {
        // Shows only the no-network container and hides the loading placeholder and shimmer;
        // unlike onServerError, it posts no analytics event.
        e.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        binding?.loadingView?.visibility = View.GONE
        setShimmerVisible(false)
        ViewUtils.highlight(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
        showNoNetworkToast()
    }

    private fun onServerError(e: Throwable) {
        e.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        setShimmerVisible(false)
        ViewUtils.highlight(view?.findViewById<View>(UiR.id.empty_state_error_container))

        showErrorToast(e)

        postServerError(e)
    }

    /**
     * getFileLineNo is called from here, so its frame 1 names postServerError. For an
     * HttpException, errorCode falls back to -1 when there is no raw response (a 500 response
     * gives 500), and a missing URL makes api the text "null".
     */
    private fun postServerError(throwable: Throwable) {
        val errorData = ErrorStateEventAttributes()
        errorData.screen = Analytics.getCurrentScreenName()
        errorData.errorMsg = NetworkUtils.getErrorDetails(context, throwable)
        errorData.fileLineNo = getFileLineNo()
        errorData.setConstantAttributes(requireContext())

        if (throwable is HttpException) {
            var code = -1
            throwable.response()?.let { code = it.raw()?.code ?: -1 }
            errorData.errorCode = code
            var url: URL? = null
            throwable.response()?.let { url = it.raw()?.request?.url?.toUrl() }
            errorData.api = url.toString()
        }

        postErrorEvent(errorData, throwable)
    }

    private fun retry() {
        // When an event arrives before onViewCreated, init runs first and issues its own fetch, so
        // this path requests the list twice.
        if (!::examViewModel.isInitialized) {
            init()
        }
        examViewModel.fetchSelectTabList(examId, isPaidUser(), supergroupId, isSkillCourse)
    }

    /**
     * Hides every state container and the recycler, then shows the loading placeholder with a
     * running shimmer.
     */
    private fun showLoading() = with(binding!!) {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE

        recycler.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        setShimmerVisible(true)
    }

    private fun setShimmerVisible(visible: Boolean) = with(binding!!) {
        // The animation is started and stopped together with its visibility, so a hidden shimmer
        // does not keep animating.
        if (visible) shimmer.startShimmer() else shimmer.stopShimmer()
        shimmer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setEmptyStateVisible(isVisible: Boolean) = with(binding!!) {
        // One flag switches the empty view against the recycler, space2 and the shimmer. The three
        // state containers follow the same flag: shown when the list has items, hidden when it is
        // empty.
        emptyView.rootLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        setShimmerVisible(!isVisible)
        recycler.visibility = if (!isVisible) View.VISIBLE else View.GONE
        space2.visibility = if (!isVisible) View.VISIBLE else View.GONE

        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = if (!isVisible) View.VISIBLE else View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = if (!isVisible) View.VISIBLE else View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    fun getBinding(): FragmentLearnBinding {
        // Throws a NullPointerException if called before onCreateView has inflated the binding.
        return binding!!
    }

    fun onEventMainThread(viewMoreFlag: ViewMoreFlagEvent) {
        // Only a true flag asks the view model to merge the extra items, and it needs
        // examViewModel already initialized.
        if (viewMoreFlag.isViewMore) {
            examViewModel.mergeViewMoreItems()
        }

    }
}
