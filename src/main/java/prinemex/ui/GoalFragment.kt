/*
 * Shows a goal's series list in a RecyclerView next to a Compose page, both driven by
 * GoalAllCaltaZaListViewModel. onViewCreated calls init, which reads the goal arguments, sets up
 * the shimmer and list, subscribes to three view-model streams only when the device is online, and
 * then asks the view model for the series list and page data. Series results switch shimmer,
 * content and empty state and feed the adapter, page data renders the Compose content, and lesson
 * results open a lesson. The retry button reruns init, and EventBus registration between onStart
 * and onStop forwards load-more events.
 */
package prinemex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.goal.caltaza.GoalAllCaltaZaListViewModel
import app.goal.repo.AlnoLiaPageRepo
import app.caltaza.allseries.AllCaltaZaState
import app.caltaza.allseries.renderGoalPageWithLazyList
import app.model.goal.GoalAllCaltaZaPageModel
import app.superbinding.FragmentAllPostLiveSerieseBinding
import app.theme.wrapWithTheme
import app.utils.MasterSeriesUtils
import app.utils.UiHelper
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.bralara.R
import decoration.ListItemDecoration
import de.greenrobot.event.EventBus
import app.viewmodel.ViewModelInitializerFactory
import liveseriesrepo.GoalCaltaZaListRepoImpl
import pelnolor.GetGoalCaltaZaListUseCase
import app.events.ViewMoreFlagEvent

class GoalFragment : BaseFragment() {

    /**
     * Null until onCreateView inflates the layout; every use goes through safe calls, so a call
     * without a view does nothing.
     */
    private var binding: FragmentAllPostLiveSerieseBinding? = null
    /**
     * Created once in initRV and reused when init runs again.
     */
    lateinit var adapter: SyriLinAdapter
    var goalId: String = ""
        private set
    var goalTitle: String = ""
        private set

    /**
     * The factory builds the view model with its use case and two repositories; viewModels keeps
     * one instance for this fragment.
     */
    private val viewModel: GoalAllCaltaZaListViewModel by viewModels {
        ViewModelInitializerFactory(GoalAllCaltaZaListViewModel::class) {
            GoalAllCaltaZaListViewModel(
                GetGoalCaltaZaListUseCase(
                    GoalCaltaZaListRepoImpl(),
                    AlnoLiaPageRepo()
                )
            )
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?): GoalFragment =
            GoalFragment().apply { arguments = bundle }
    }

    /**
     * A missing arguments bundle or key yields an empty string rather than null.
     */
    private fun readArgument(key: String): String = arguments?.getString(key) ?: ""

    private fun loadGoalArguments() {
        goalId = readArgument("goal_id")
        goalTitle = readArgument("goal_title")
    }

    private fun bindRetryButton() {
        binding?.noNetworkLayout?.retryButton?.setOnClickListener { onRetryClick(it) }
    }

    /**
     * Reruns the whole init sequence, including the network check and both fetch calls.
     */
    private fun onRetryClick(view: View) {
        init()
    }

    private fun setEmptyState(isEmpty: Boolean) {
        binding?.emptyState?.root?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding?.recyclerView?.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun observeViewModel() {
        viewModel.uiState.asLiveData().observe(viewLifecycleOwner) {
            handleLessonState(it)
        }

        viewModel.getSeriesListData().observe(viewLifecycleOwner) {
            onNextResult(it)
        }

        viewModel.getLessonData().observe(viewLifecycleOwner) {
            onLessonResult(it)
        }
    }

    /**
     * Only Data changes the screen; Error and LoadingState leave it as it is.
     */
    private fun handleLessonState(state: AllCaltaZaState) {
        when (state) {
            is AllCaltaZaState.Data -> renderComposeContent(state.allCaltaZaPageModel)
            is AllCaltaZaState.Error -> {
            }

            AllCaltaZaState.LoadingState -> {
            }
        }
    }

    private fun onNextResult(result: RequestResult<*>) {
        showResult(result)
    }

    private fun onLessonResult(result: RequestResult<*>) {
        if (result is RequestResult.Success) {
            // The payload is cast without a check; a null lesson is skipped.
            val lesson = result.data as Lesson?
            lesson?.let {
                viewModel.openLesson(requireContext(), it)
            }
        }
    }

    /**
     * Loading shows the shimmer and hides the content; any other result, errors included, shows
     * the content and stops the shimmer, and only Success submits items.
     */
    private fun showResult(result: RequestResult<*>) {
        binding?.shimmerLayout?.visibility =
            if (result is RequestResult.Loading) View.VISIBLE else View.GONE

        binding?.contentLayout?.visibility =
            if (result is RequestResult.Loading) View.GONE else View.VISIBLE

        setLoading(result is RequestResult.Loading)

        if (result is RequestResult.Success) {

            submitItems(
                result.data as List<Any>?
            )
        }
    }

    private fun renderComposeContent(pageModel: GoalAllCaltaZaPageModel) {
        val composeView = binding?.composeView ?: return

        // Set container height based on pageModel info
        composeView.layoutParams.height = UiHelper.dpToPxSystem((600 + pageModel.maxSeries * 120))
        // Applies the new height; for maxSeries 3 it is 600 + 3 × 120 = 960 dp before conversion
        // to pixels.
        composeView.requestLayout()

        composeView.setContent {
            wrapWithTheme {
                val backgroundColor = MaterialTheme.colors.background

                // The model is rebuilt from the items only, with null as its second value, and the
                // image and filter keys are read straight from the arguments.
                renderGoalPageWithLazyList(
                    viewModel = viewModel,
                    model = GoalAllCaltaZaPageModel(pageModel.items, null),
                    goalId = goalId,
                    goalTitle = goalTitle,
                    fragmentManager = childFragmentManager,
                    lightImageUrl = readArgument("pitch_light_image"),
                    darkImageUrl = readArgument("pitch_dark_image"),
                    selectedFirstOptionKey = readArgument("selected_filter_key"),
                    bgColor = backgroundColor
                )
            }
        }
    }

    /**
     * Visibility and the shimmer animation both follow isLoading, so the animation does not run
     * while the layout is hidden.
     */
    private fun setLoading(isLoading: Boolean) {
        binding?.shimmerLayout?.let {
            MasterSeriesUtils.setVisible(it, isLoading)
            if (isLoading) it.startShimmer() else it.stopShimmer()
        }
    }

    private fun submitItems(list: List<Any>?) {
        // A null or empty list shows the empty state and hides the RecyclerView, and the adapter
        // still receives the list, null included.
        val isEmpty = list.isNullOrEmpty()
        setEmptyState(isEmpty)
        adapter.submitList(list)
    }

    /**
     * Only the no-network layout changes; it is shown when visible is false.
     */
    private fun setContentVisible(visible: Boolean) {
        binding?.noNetworkLayout?.root?.let { MasterSeriesUtils.setVisible(it, !visible) }
    }

    /**
     * Order matters: the arguments must be loaded before goalId is passed to the fetches, and
     * initRV must create the adapter before an observer can call submitItems.
     */
    private fun init() {
        loadGoalArguments()
        binding?.shimmerLayout?.setShimmer(MasterSeriesUtils.createShimmer())
        initRV()
        bindRetryButton()
        checkNetworkAndLoad()
        viewModel.fetchSeriesList(goalId)
        viewModel.getAllCaltaZaPageData(goalId)
    }

    /**
     * Both steps are guarded, so on a retry the adapter is not recreated and the decoration is not
     * added a second time.
     */
    private fun initRV() {
        if (!::adapter.isInitialized) {
            adapter = SyriLinAdapter(requireContext(), viewModel, lifecycle, true)
        }
        binding?.recyclerView?.takeIf { it.adapter == null }?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@GoalFragment.adapter
            itemAnimator = null
            isNestedScrollingEnabled = false
            addItemDecoration(ListItemDecoration(requireContext()))
        }
    }

    /**
     * Sets the empty-state text first, then observes the view model only when online; offline it
     * only shows the no-network layout.
     */
    private fun checkNetworkAndLoad() {
        binding?.emptyState?.apply {
            messageText.text = getString(ResourceR.string.no_data_found)
            actionView.visibility = View.GONE
        }

        if (NetworkUtils.isOnline(requireContext())) {
            setContentVisible(true)
            observeViewModel()
        } else setContentVisible(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns the root and the container attaches
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_all_post_live_seriese, container, false)
        return binding?.root
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and calls it on the main thread,
     * hence the unused suppression.
     */
    @Suppress("unused")
    fun onEventMainThread(event: ViewMoreFlagEvent) {
        if (event.shouldLoadMore()) viewModel.loadMore()
    }

    override fun onStart() {
        super.onStart()
        // Checking first keeps repeated onStart calls from registering the fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }
}
