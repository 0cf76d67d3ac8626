/*
 * Shows a paged list of a series' live and upcoming lessons, with an enroll bar below it. On view
 * creation it binds the layout and builds the LessonAdapter inside a retry header and footer. It
 * then puts the argument id into the activity-scoped SeriesViewModel and observes the lessons, the
 * enrollment state and single-lesson updates. Paging refresh states switch between the shimmer,
 * the no-data layout and the list. When loading ends, series info is stamped onto the items and
 * the enroll bar is recomputed. EventBus is registered in onStart and unregistered in onDestroy,
 * and a refreshNeeded flag makes onDestroy post a RefreshFragment event.
 */
package app.masterclass.series2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.loadstate.LoadStateFooterAdapter
import app.masterclass.adapter.LessonAdapter
import app.masterclass.databinding.FragmentSeriesDetailsBinding
import app.masterclass.holders.UpcomingClassViewHolder
import app.masterclass.series.SeriesViewModel
import app.masterclass.series.SeriesViewModelFactory
import reminder.ReminderToast
import app.utils.ViewUtils
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.exam.examScreen.ClassToReload
import com.dornerio.tbapp.models.exam.examScreen.RefreshFragment
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.network.RequestResult
import de.greenrobot.event.EventBus
import androidx.paging.LoadState
import androidx.paging.CombinedLoadStates

class SeriesDetailsFragment : BaseFragment() {

    /**
     * Mirrors viewModel.enrolled and is read only by updateEnrollVisibility.
     */
    private var enrolled = false
    /**
     * Set true by updateLesson or by a received SELECT_FRAGMENT event and never reset, so
     * onDestroy will post the refresh event.
     */
    private var refreshNeeded = false

    lateinit var binding: FragmentSeriesDetailsBinding
    lateinit var adapter1: LessonAdapter

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance; lazy,
     * so requireActivity is first called from onViewCreated.
     */
    private val viewModel: SeriesViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            SeriesViewModelFactory()
        )[SeriesViewModel::class.java]
    }

    companion object {
        /**
         * Keys read from this bundle: masterclassID, seriesTitle, isSkillCourse, isDalteVia,
         * goalId and goalTitle.
         */
        fun newInstance(bundle: Bundle?): SeriesDetailsFragment {
            val fragment = SeriesDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without binding; the binding is attached to this view later in onViewCreated.
        return inflater.inflate(
            com.dornerio.tbapp.masterclass.R.layout.fragment_series_details_tab,
            container,
            false
        )
    }

    override fun onDestroy() {
        // Guarded because onStart may never have run for this instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (refreshNeeded) {
            // Posted after unregistering, so this fragment does not receive its own event.
            EventBus.getDefault().post(RefreshFragment(ClassToReload.SELECT_FRAGMENT))
        }
        super.onDestroy()
    }

    /**
     * EventBus delivers this on the main thread by its method name. Skipped before onViewCreated
     * or after the view is gone, because adapter1 is set up with the view.
     */
    fun onEventMainThread(refreshFragment: RefreshFragment) {
        // Identity check on the enum constant; any other ClassToReload value is ignored.
        if (refreshFragment.enum === ClassToReload.SELECT_FRAGMENT) {
            refreshNeeded = true
            if (view != null) {
                adapter1.refresh()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart can run again after onStop while still registered, since unregistering happens
        // only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the inflated layout is not a data-binding layout.
        binding = DataBindingUtil.bind(view)!!
        // The adapter must exist before observeData and the load-state listener touch adapter1.
        setupRecycler()
        viewModel.seriesIdLive.value = masterclassId
        observeData()
        binding.layoutNoData.apply {
            tvTitle.text = getString(com.dornerio.tbapp.resource_module.R.string.no_upcoming_title)
            tvSubtitle.text =
                getString(com.dornerio.tbapp.resource_module.R.string.no_upcoming_subtitle)
        }
    }

    /**
     * Falls back to an empty string both when the key is missing and when there are no arguments.
     */
    private val masterclassId: String
        get() = arguments?.getString("masterclassID", "") ?: ""

    private val seriesTitle: String
        get() = arguments?.getString("seriesTitle", "") ?: ""

    private val isSkillCourse: Boolean
        get() = arguments?.getBoolean("isSkillCourse", false) ?: false

    private val isDalteVia: Boolean
        get() = arguments?.getBoolean("isDalteVia", false) ?: false

    private val goalId: String
        get() = arguments?.getString("goalId", "") ?: ""

    private val goalTitle: String
        get() = arguments?.getString("goalTitle", "") ?: ""

    /* ---------------- RECYCLER + ADAPTER ---------------- */

    private fun setupRecycler() {
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())

        val factory = UpcomingClassViewHolder.FACTORY

        adapter1 = LessonAdapter(
            context = requireContext(),
            clickListener = factory.getLayout(),
            masterclassViewModel = viewModel,
            isDalteVia = isDalteVia,
            goalID = goalId,
            title = goalTitle,
            masterclassID = masterclassId,
            seriesTitle = seriesTitle
        )

        // The RecyclerView holds the wrapped adapter, while adapter1 is kept for snapshot, refresh
        // and notify calls; both wrappers retry failed loads.
        binding.recycler.adapter = adapter1.withLoadStateHeaderAndFooter(
            LoadStateFooterAdapter { adapter1.retry() },
            LoadStateFooterAdapter { adapter1.retry() }
        )
        // Fires on every load-state change and reads binding, which is already set at this point.
        adapter1.addLoadStateListener { state -> dispatchLoadState(state) }
    }

    /* ---------------- DATA OBSERVING ---------------- */

    private fun observeData() {

        /** SETUP AND OBSERVE LESSON DATA IN ADAPTER **/
        viewModel.loadLessons("live,upcoming", isSkillCourse)
            .observe(viewLifecycleOwner) { pagingData ->
                adapter1.submitData(lifecycle, pagingData)
            }

        /** SETUP VIEW LISTENERS AND AND OBSERVE SERIES ENROLL DATA **/
        binding.tvEnroll.setOnClickListener {
            // Each tap calls enrollUser again and observes the LiveData it returns.
            viewModel.enrollUser(true)
                .observe(viewLifecycleOwner) { result ->
                    handleEnrollResult(result)
                }
        }

        viewModel.enrolled
            .observe(viewLifecycleOwner) { enrolled ->
                setEnrolled(enrolled)
                // The bar also depends on the item count, so it is recomputed here and again when
                // paging reaches NotLoading.
                updateEnrollVisibility()
            }

        /** OBSERVE LESSON UPDATE DATA FOR DATA UPDATION (WHENEVER AVAILABLE) **/
        viewModel.getLessonUpdate()
            .observe(viewLifecycleOwner) { result ->
                handleLessonUpdate(result)
            }

    }

    /* ---------------- OBSERVER DISPATCHERS ---------------- */

    private fun dispatchLoadState(state: CombinedLoadStates) {
        // Only the refresh state is handled here; append and prepend states go to the header and
        // footer adapters.
        when (state.refresh) {
            is LoadState.Error -> {
                /** IF SOME ERROR OCCURS = VIEW IS VISIBLE WHICH TELL ERROR **/
                ViewUtils.setVisible(binding.layoutNoData.root, true)
                binding.shimmerLesson.apply {
                    stopShimmer()
                    ViewUtils.setVisible(this, false)
                }
                ViewUtils.setVisible(binding.recycler, false)
            }
            is LoadState.Loading -> {
                /** LOADING DATA = VIEW IS VISIBLE WHICH TELLS ONGOING PROCESS **/
                ViewUtils.setVisible(binding.layoutNoData.root, false)
                binding.shimmerLesson.apply {
                    startShimmer()
                    ViewUtils.setVisible(this, true)
                }
                ViewUtils.setVisible(binding.recycler, true)
            }
            is LoadState.NotLoading -> {
                /** DATA HAS BEEN FETCHED SO HIDE THE SHIMMER VIEW **/
                binding.shimmerLesson.apply {
                    stopShimmer()
                    ViewUtils.setVisible(this, false)
                }
                applySeriesInfo()
                updateEnrollVisibility()
            }
        }
    }

    private fun handleEnrollResult(result: RequestResult<Boolean>) {
        // Loading swaps the button for a progress bar, Success hides the whole enroll bar, and
        // Error restores the button after a toast.
        when (result) {
            is RequestResult.Loading -> {
                ViewUtils.setVisible(binding.enrollProgress, true)
                ViewUtils.setVisible(binding.tvEnroll, false)
            }
            is RequestResult.Success -> {
                ViewUtils.setVisible(binding.enrollProgress, false)
                ViewUtils.setVisible(binding.linearEnroll, false)
                ReminderToast()
                    .show(requireContext(), "We will notify you once classes goes online")
                // Flags the loaded rows before the ViewModel is told about the enrollment.
                markAllReminders()
                viewModel.onEnrolled(context)
            }
            is RequestResult.Error -> {
                Toast.makeText(
                    requireContext(),
                    getString(com.dornerio.tbapp.resource_module.R.string.server_error),
                    Toast.LENGTH_SHORT
                ).show()
                ViewUtils.setVisible(binding.enrollProgress, false)
                ViewUtils.setVisible(binding.tvEnroll, true)
            }
        }
    }

    /* ---------------- LESSON UPDATE ---------------- */

    private fun handleLessonUpdate(result: RequestResult<Lesson?>) {
        // Loading is ignored; Success with null data is ignored too.
        when (result) {
            is RequestResult.Loading<*> -> {
            }

            is RequestResult.Success<*> -> {
                val data = result.data
                if (data != null) {
                    updateLesson(data)
                }
            }

            is RequestResult.Error<*> -> {
                Toast.makeText(
                    requireContext(),
                    getString(com.dornerio.tbapp.resource_module.R.string.server_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun markAllReminders() {
        // toMutableList copies only the list, so setting reminderFlag changes the adapter's own
        // Lesson objects. Every item is cast to Lesson.
        adapter1.snapshot()?.let { state ->
            if (state.items?.isNotEmpty() == true) {
                state.items.toMutableList().forEach {
                    val lesson: Lesson = it as Lesson
                    lesson.reminderFlag = true
                }
                // Rebinds every row so the flags show.
                adapter1.notifyDataSetChanged()
            }
        }
    }

    private fun updateLesson(item: Any?) {
        // Set even when the lesson is not found in the list.
        refreshNeeded = true
        adapter1.snapshot()?.let { state ->
            if (state.items?.isNotEmpty() == true) {
                val lessonItem = item as Lesson
                // Finds the row through Lesson equality; -1 means the lesson is not loaded and
                // nothing further happens.
                val index = state.items.indexOf(lessonItem)
                if (index >= 0) {
                    adapter1.snapshot().items.toMutableList().set(index, lessonItem)
                    adapter1.notifyItemChanged(index)
                    // The toast appears only when the updated lesson has its reminder on, but
                    // tracking runs for every lesson found.
                    if (lessonItem.reminderFlag) {
                        ReminderToast().show(requireContext(),
                            getString(com.dornerio.tbapp.resource_module.R.string.masterclass_join_toast_msg)
                        )
                    }
                    viewModel.trackLessonReminder(requireContext(), lessonItem)
                }
            }
        }
    }

    fun setEnrolled(enrolled: Boolean) {
        this.enrolled = enrolled
    }

    private fun updateEnrollVisibility() {
        // Example: not enrolled with 3 loaded items shows the bar; enrolled, or 0 items, hides it.
        ViewUtils.setVisible(binding.linearEnroll, !enrolled && adapter1.snapshot().items.size > 0)
    }

    private fun applySeriesInfo() {
        val items = adapter1.snapshot().items
        if (!items.isNullOrEmpty()) {
            items.forEach { element ->
                val item = element as Lesson
                // Falls back to "NA" for the name and an empty string for the id when the
                // ViewModel values are null.
                item.mcSeriesName = viewModel.getSeriesTitle().value ?: "NA"
                item.mcSeriesId = viewModel.getSeriesIdLive().value ?: ""
            }

            // Rebinds all rows so they show the stamped series name and id.
            adapter1.notifyDataSetChanged()
        }
    }

}
