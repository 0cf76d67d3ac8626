/*
 * Shows masterclass super groups in a horizontal strip and the lessons of the selected group in a
 * vertical list, both fed by ModuleViewModel LiveData. When the device is online, loadData asks
 * the view model for super groups and registers the observers. A successful result picks the
 * initial group from the "supergroupID" extra, and that choice clears the lesson list and asks for
 * the group's lessons. Selecting a lesson, or an OK result for request 110, sets dataChanged. That
 * flag decides the result sent back on back press and whether RefreshFragment is posted on
 * destroy.
 */
package com.dornerio.tbapp.masterclass.ui.allSeries

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.facebook.shimmer.ShimmerFrameLayout
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SearchTrackingEvent
import com.dornerio.tbapp.analytics.analytics_events.TitleTrackingEvent
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.masterclass.R
import com.dornerio.tbapp.models.exam.examScreen.ClassToReload
import com.dornerio.tbapp.models.exam.examScreen.RefreshFragment
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult

import j00.SeriesItemDecoration

import androidx.paging.PagingData

import analytics.payment.SearchQueryState
import analytics.payment.TitleState

import k00.ActivityAllSeriesBinding

import app.masterclass.adapters.HorizontalAdapter
import m00.ModuleViewModel
import m00.ModuleViewModelFactory
import m00.SuperGroupAdapter
import app.events.ViewMoreFlagEvent

import app.utils.MasterSeriesUtils
import app.utils.ThemeUtils
import app.utils.UiHelper

import de.greenrobot.event.EventBus

class AllMasterclassSeriesActivity : BaseActivity() {

    lateinit var binding: ActivityAllSeriesBinding
    /**
     * Written by the selected-group observer and read once when HorizontalAdapter is built.
     */
    var selectedSuperGroup: MCSuperGroup? = null
    private var superGroups: List<MCSuperGroup>? = null
    /**
     * Only ever set to true in this class; it is never reset.
     */
    var dataChanged = false

    /**
     * First touched in setupLessonRecycler. The factory gets the skill-course flag as read from
     * the intent at that moment.
     */
    val viewModel: ModuleViewModel by lazy {
        ViewModelProvider(
            this, ModuleViewModelFactory(
                readSkillCourseFlag()
            )
        ).get(ModuleViewModel::class.java)
    }
    lateinit var adapter: SuperGroupAdapter
    lateinit var adapterCategory: HorizontalAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The setup calls that follow all read binding, so it must be assigned first.
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_all_series_actitivty_2
        )
        setupToolbar()
        setupLessonRecycler()
        setupNoNetworkRetry()
        loadData()
        trackScreenView()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbarLayout.findViewById<Toolbar>(R.id.toolbar)
        val title = binding.toolbarLayout.findViewById<TextView>(R.id.title_text)
        title.visibility = View.VISIBLE
        // For skill courses the title keeps whatever text the layout gives it.
        if (!readSkillCourseFlag()) title.text = getString(com.dornerio.tbapp.resource_module.R.string.live_classes_title)
        val icon = if (readSkillCourseFlag()) com.dornerio.tbapp.resource_module.R.drawable.ic_tb_skill_mc_for_dark else
            ThemeUtils.resolveAttrResId(this, com.dornerio.tbapp.resource_module.R.attr.ic_free_tag)
        UiHelper.setupToolbarWithImage(toolbar, icon).setOnClickListener { onBackPressed() }
    }

    private fun readSkillCourseFlag(): Boolean =
        if (intent.hasExtra("isSkillCourse")) {
            intent.getBooleanExtra("isSkillCourse", false)
        } else false

    private fun setupLessonRecycler() {
        adapter = SuperGroupAdapter(this, viewModel, lifecycle)
        binding.recyclerLesson.apply {
            layoutManager = LinearLayoutManager(this@AllMasterclassSeriesActivity)
            adapter = this@AllMasterclassSeriesActivity.adapter
            // With no item animator, clearing the list and submitting a new one is not animated.
            itemAnimator = null
            addItemDecoration(SeriesItemDecoration(this@AllMasterclassSeriesActivity))
        }
    }

    private fun setupNoNetworkRetry() =
        binding.noNetwork.retryButton.setOnClickListener { loadData() }

    /**
     * Each call, including a retry, resets the no-data text, hides its image and installs a fresh
     * shimmer.
     */
    private fun loadData() {
        binding.layoutNoData.noDataText.text = getString(com.dornerio.tbapp.resource_module.R.string.no_data_found)
        binding.layoutNoData.noDataImage.visibility = View.GONE
        binding.shimmer.setShimmer(MasterSeriesUtils.createShimmer())

        if (NetworkUtils.isOnline(this)) {
            // The flag is inverted before reaching setVisible, so on the online path the
            // no-network view gets false.
            showNoNetwork(true)
            viewModel.loadSuperGroups(readSkillCourseFlag())
            // LiveData hands its latest value to a newly active observer, so a result that is
            // already set is still delivered.
            observeViewModel()
        } else showNoNetwork(false)
    }

    private fun observeViewModel() {
        viewModel.superGroupsResult.observe(this) { handleSuperGroupResult(it) }

        viewModel.selectedSuperGroupResult.observe(this) { group ->
            selectedSuperGroup = group
            // Clears the old group's lessons before requesting the new group's. Analytics records
            // the group name as the filter and "CategoryChanged" as the query.
            adapter.submitList(null)
            viewModel.selectSupergroup(selectedSuperGroup?.id)
            sendAnalyticsEvent(group.name, "CategoryChanged")
        }

        viewModel.lessonsResult.observe(this) { updateLessonsState(it) }

        // Only a Success whose data is a non-null Lesson leads to selectLesson and marks the data
        // as changed.
        viewModel.lessonSelectedResult.observe(this) { result ->
            if (result is RequestResult.Success<*>) {
                (result.data as Lesson?)?.let {
                    viewModel.selectLesson(this, it)
                    dataChanged = true
                }
            }
        }
    }

    /**
     * Error and Loading leave the super group UI as it is.
     */
    private fun handleSuperGroupResult(result: RequestResult<List<MCSuperGroup>>) {
        when (result) {
            is RequestResult.Error -> Unit
            is RequestResult.Loading -> Unit
            is RequestResult.Success -> processSuperGroups(result)
        }
    }

    private fun processSuperGroups(success: RequestResult.Success<List<MCSuperGroup>>) {
        try {
            // Null or non-list data makes this cast throw and ends in the catch. An empty list
            // returns early, so superGroups and the strip keep their earlier state.
            val list = success.data as MutableList<MCSuperGroup>
            if (list.isNullOrEmpty()) return
            superGroups = list
            // The order matters. This runs inside an active observer, so setting
            // selectedSuperGroupResult updates selectedSuperGroup synchronously before
            // HorizontalAdapter receives it. adapterCategory is also created before its use below.
            selectInitialGroup()
            setupSuperGroupRecycler()
            // PagingData.from wraps the fixed list so the paging-based strip can show it.
            adapterCategory.submitData(lifecycle, PagingData.from(list))
        } catch (e: Exception) {
            // Unusable super group data is ignored
        }
    }

    /**
     * Example: an extra of "42" with no matching id falls back to the first group. get(0) cannot
     * fail here because the list was checked for emptiness first.
     */
    private fun selectInitialGroup() {
        val id = getSupergroupId()
        if (!id.isNullOrEmpty()) {
            val selected = superGroups?.firstOrNull { it.id == id }
            viewModel.selectedSuperGroupResult.value = selected ?: superGroups?.get(0)
        } else viewModel.selectedSuperGroupResult.value = superGroups?.get(0)
    }

    fun setupSuperGroupRecycler() {
        adapterCategory = HorizontalAdapter(this, viewModel, selectedSuperGroup)
        binding.recyclerSuperGroup.apply {
            layoutManager = LinearLayoutManager(
                this@AllMasterclassSeriesActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = this@AllMasterclassSeriesActivity.adapterCategory
            addItemDecoration(SeriesItemDecoration(this@AllMasterclassSeriesActivity))
        }
    }

    private fun buildHomeEvent(): TitleState {
        val titleState1 = TitleState()
        titleState1.title = "Home"
        return titleState1
    }

    /**
     * start always puts this extra, so a null id passed to start gives a null here and the first
     * group is chosen.
     */
    private fun getSupergroupId() =
        if (intent.hasExtra("supergroupID")) intent.getStringExtra("supergroupID") else null

    /**
     * Null values become empty strings in the tracked state.
     */
    private fun buildAnalyticsEvent(
        filter: String?,
        query: String?
    ): SearchQueryState {
        val queryState = SearchQueryState()
        queryState.query = query ?: ""
        queryState.filter = filter ?: ""
        return queryState
    }

    private fun sendAnalyticsEvent(
        filter: String?,
        query: String?
    ) = Analytics.trackEvent(
        SearchTrackingEvent(
            buildAnalyticsEvent(
                filter,
                query
            )
        ), this
    )

    /**
     * The shimmer shows only while Loading; any other result hides it and makes the lesson list
     * visible.
     */
    private fun updateLessonsState(result: RequestResult<List<Any>>) {
        val isLoading = result is RequestResult.Loading
        showLoadingState(binding.shimmer, isLoading)

        when (result) {
            is RequestResult.Error -> Unit
            is RequestResult.Loading -> Unit
            is RequestResult.Success -> showLessons(result.data)
        }
    }

    private fun showNoNetwork(show: Boolean) =
        MasterSeriesUtils.setVisible(binding.noNetwork.root, !show)

    private fun updateNoDataVisibility(isEmpty: Boolean) {
        binding.layoutNoData.root.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.recyclerLesson.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Also toggles the lesson list; for an empty Success, showLessons then hides the list again
     * through updateNoDataVisibility.
     */
    private fun showLoadingState(shimmer: ShimmerFrameLayout, isLoading: Boolean) {
        binding.recyclerLesson.visibility = if (isLoading) View.GONE else View.VISIBLE
        MasterSeriesUtils.setVisible(shimmer, isLoading)
        if (isLoading) shimmer.startShimmer() else shimmer.stopShimmer()
    }

    /**
     * A null list counts as empty, and submitting it clears the adapter.
     */
    private fun showLessons(list: List<Any>?) {
        updateNoDataVisibility(list.isNullOrEmpty())
        adapter.submitList(list)
    }

    private fun trackScreenView() =
        Analytics.trackEvent(TitleTrackingEvent(buildHomeEvent()), this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 110 is the request code used by start. An OK result asks the view model with a null
        // group id and marks the data as changed.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            viewModel.selectSupergroup(null)
            dataChanged = true
        }
    }

    override fun onBackPressed() {
        // The result is OK only after a lesson was selected or a child activity returned OK.
        if (dataChanged) setResult(RESULT_OK)
        else setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Registering in onStart and unregistering in onStop means ViewMoreFlagEvent is handled only
     * while the activity is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    // Called by EventBus on the main thread
    fun onEventMainThread(viewMoreFlag: ViewMoreFlagEvent) {
        // Events with enabled false are ignored.
        if (viewMoreFlag.enabled) {
            viewModel.onViewMoreClicked()
            sendAnalyticsEvent(getString(com.dornerio.tbapp.resource_module.R.string.view_more), "ViewMore")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted only after the data changed, so listeners reload SELECT_FRAGMENT.
        if (dataChanged) EventBus.getDefault().post(RefreshFragment(ClassToReload.SELECT_FRAGMENT))
    }

    companion object {
        /**
         * context must be an Activity, because the cast throws otherwise. The result comes back
         * through request code 110.
         */
        fun start(context: Context, supergroupId: String? = null, isSkillCourse: Boolean = false) {
            val intent = Intent(context, AllMasterclassSeriesActivity::class.java)
            intent.putExtra("supergroupID", supergroupId)
            intent.putExtra("isSkillCourse", isSkillCourse)
            (context as Activity).startActivityForResult(intent, 110)
        }
    }
}
