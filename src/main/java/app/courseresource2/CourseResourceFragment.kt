/*
 * Shows a course's resources as swipeable tabs, one per filter returned by the view model, with a
 * tab strip that is hidden when only one tab exists. Arguments read in onViewCreated feed a
 * tab-order request, and its LiveData results switch the screen between a loading state, a toast
 * on error, and the built tabs on success. On success the filter list becomes the single source
 * for both the pager's child fragments and the tab titles, so the two stay aligned by position.
 * Tab selections are sent to analytics tagged with the exam and course ids.
 */
package app.courseresource2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.android.courseResource.data.CResourceTabResponse
import com.dornerio.tbapp.android.courseResource.ui.activity.CourseResourceActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.ui.R as UiR
import app.adapters.ContentAdapter
import app.courseresource.CourseResourceViewModel
import app.databinding.FragmentCourseResourceBinding
import el.CourseResourceRepo
import app.utils.UiHelper
import app.viewmodel.ViewModelFactory
import analytics.payment.AnalyticsEvent

class CourseResourceFragment : BaseFragment() {

    /**
     * The factory builds the view model with a repository over this fragment's resources, and
     * viewModels keeps the instance across configuration changes.
     */
    val viewModel: CourseResourceViewModel by viewModels {
        ViewModelFactory(CourseResourceViewModel::class) {
            CourseResourceViewModel(CourseResourceRepo(resources))
        }
    }


    lateinit var binding: FragmentCourseResourceBinding

    /**
     * Read from arguments in readArguments. They stay null when the creating bundle lacked the
     * key, and that stops the tab request.
     */
    private var courseId: String? = null
    private var parentId: String? = null
    private var examId: String? = null
    lateinit var pagerAdapter: ContentAdapter
    /**
     * Set after the first tab title is bound, so the mediator reports only one tab to analytics.
     */
    var userTabSelected: Boolean = false
    /**
     * Position i here matches pager page i and tab i. The public getter exposes the same mutable
     * list, but only this class can replace it.
     */
    var filters: MutableList<CResourceTabResponse.Filters> = ArrayList()
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_course_resource,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    private fun init() {
        readArguments()
        observeCourseResources()
    }

    private fun observeCourseResources() {
        // Without both ids no request is made, and the screen keeps whatever the layout shows by
        // default.
        if (courseId == null || parentId == null) return

        // The parent id comes first in this call. Observing with viewLifecycleOwner drops the
        // observer when the view is destroyed.
        viewModel
            .loadTabOrder(parentId!!, courseId!!)
            .observe(viewLifecycleOwner) { result ->
                handleResult(result)
            }
    }

    private fun handleResult(result: RequestResult<BaseResponse<CResourceTabResponse>>?) {
        // Every result except Loading ends the loading state, including null, so the tabs and
        // pager become visible before any error toast.
        if (result !is RequestResult.Loading) {
            hideLoading()
        }

        when (result) {
            null -> showError(Exception("Something went wrong"))
            is RequestResult.Error<*> -> handleError(result)
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> handleSuccess(result.data)
        }
    }

    private fun handleError(result: RequestResult.Error<*>?) {
        val error = result?.error
        // A failure while offline shows the generic no-network toast instead of the server's error
        // text.
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            showError(error)
        } else {
            showNetworkError()
        }
    }

    private fun handleSuccess(response: BaseResponse<CResourceTabResponse>) {
        // A synthetic first tab with empty id and type, so after any success the list has at least
        // one entry. For example, two server filters give the tabs Subjectwise, A, B.
        val subjectwiseFilter = CResourceTabResponse.Filters(
            "",
            "Subjectwise",
            ""
        )
        // Each success appends to the existing list without clearing it.
        filters.add(subjectwiseFilter)
        response.data?.let { data ->
            val hasFilters = data.filters?.isNotEmpty() == true
            // This visibility is only provisional: setupTabs and the posted adjustTabLayout set it
            // again.
            binding.tabs.visibility = if (hasFilters) View.VISIBLE else View.GONE
            if (hasFilters) {
                filters.addAll(data.filters!!)
            }
        }

        setupTabs()
    }

    private fun setupTabs() {

        // The adapter and its fragments are built only once, from the filters present at that
        // time. Later calls reattach the same adapter.
        if(!::pagerAdapter.isInitialized) {
            val tabFragments = createTabFragments()
            pagerAdapter = ContentAdapter(
                childFragmentManager,
                lifecycle,
                tabFragments
            )
        }
        binding.pager.adapter = pagerAdapter

        // The mediator calls this for every tab when attach runs. Only the first call, position 0,
        // tracks an event, because the flag then blocks the rest.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = getTabName(position)
            if(!userTabSelected) {
                trackTabSelected(getTabName(position))
                userTabSelected = true
            }
        }.attach()

        // After a success the list is never empty, so this shows the strip. The final decision is
        // left to adjustTabLayout.
        binding.tabs.visibility = if(filters.isEmpty()) View.GONE else View.VISIBLE

        scheduleTabLayoutCheck()

        // This listener adds tracking for selections the user makes after the initial tab.
        binding.tabs.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener{

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.text?.let { tabName ->
                    trackTabSelected(tabName.toString())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    private fun getCourseIdArgument(): String {
        // Missing arguments give an empty string here, unlike readArguments, which keeps null.
        return arguments?.getString(CourseResourceActivity.getCourseIdKey()) ?: ""
    }

    private fun getTabName(position: Int): String {
        // Positions past the list end get the title "NA" instead of throwing.
        return if (filters.size > position) filters[position].name else "NA"
    }

    private fun readArguments() {
        courseId = arguments?.getString(CourseResourceActivity.getCourseIdKey(), null)
        parentId = arguments?.getString(CourseResourceActivity.getParentIdKey(), null)
        examId = arguments?.getString(CourseResourceActivity.getExamIdKey(), null)
    }

    private fun showNetworkError() {
        Common.showToast(
            requireContext(),
            getString(ResourceR.string.network_not_found)
        )
    }

    private fun showError(error: Throwable?) {
        error?.let {
            val message = NetworkUtils.getErrorMessage(
                requireContext(),
                it
            )

            Common.showToast(
                requireContext(),
                message
            )
        }
    }

    private fun showLoading() {
        // These containers are looked up by id on the root view, and any that are absent are
        // skipped.
        view?.apply {
            findViewById<View>(UiR.id.progress_bar_container)?.apply {
                visibility = View.VISIBLE
            }

            findViewById<View>(UiR.id.empty_state_no_network_container)?.apply {
                visibility = View.GONE
            }

            findViewById<View>(UiR.id.empty_state_error_container)?.apply {
                visibility = View.GONE
            }
        }

        // Passing false hides the tabs and pager and shows the placeholder while loading.
        setLoadingVisible(false)
    }

    /**
     * The placeholder is always set to the opposite visibility of the tabs and pager.
     */
    private fun setLoadingVisible(isVisible: Boolean) {
        binding.apply {
            tabs?.apply {
                visibility = if (isVisible) View.VISIBLE else View.GONE
            }

            pager?.apply {
                visibility = if (isVisible) View.VISIBLE else View.GONE
            }

            viewPagerPlaceholder?.apply {
                visibility = if (isVisible) View.GONE else View.VISIBLE
            }
        }
    }

    private fun createTabFragments(): MutableList<Fragment> {
        val fragments = mutableListOf<Fragment>()
        // Fragments follow the filter order one for one, and each gets that filter's name and id.
        filters.forEachIndexed { index, filter ->
            fragments.add(
                createTabFragment(
                    tabName = filter.name,
                    tabId = filter.id
                )
            )
        }

        return fragments
    }

    private fun hideLoading() {
        view?.apply {
            findViewById<View>(UiR.id.progress_bar_container)?.apply {
                visibility = View.GONE
            }

            findViewById<View>(UiR.id.empty_state_no_network_container)?.apply {
                visibility = View.GONE
            }

            findViewById<View>(UiR.id.empty_state_error_container)?.apply {
                visibility = View.GONE
            }
        }

        setLoadingVisible(true)

        binding.viewPagerPlaceholder?.visibility = View.GONE
    }

    private fun createTabFragment(tabName: String?, tabId: String?): ModuleListFragment {

        // The course id is read again from arguments, while the parent and exam ids come from the
        // stored fields, with null becoming an empty string.
        val courseId = getCourseIdArgument()
        val parentId = parentId ?: ""
        val examId = examId ?: ""

        return ModuleListFragment.newInstance(
            tabName ?: "",
            courseId,
            parentId,
            examId,
            tabId ?: ""
        )
    }

    private fun trackTabSelected(tabName: String) {
        Analytics.trackEvent(
            SelectScreenClickEvent(
                buildAnalyticsEvent(tabName)
            ),
            context
        )
    }

    private fun buildAnalyticsEvent(tabName: String): AnalyticsEvent {
        val analyticsEvent = AnalyticsEvent()
        analyticsEvent.setScreen("SelectCourseInternal")
        // String templates print a null id as the text "null". For examId "e1" and courseId "c9"
        // the path is SelectCourseInternal~e1~c9.
        analyticsEvent.setScreenPath("SelectCourseInternal~${examId}~${courseId}")
        analyticsEvent.setClickText(tabName)
        analyticsEvent.setParentScreen("SelectCourseInternal")
        analyticsEvent.setParentScreenPath("SelectCourseInternal~${examId}~${courseId}")
        return analyticsEvent
    }

    private fun scheduleTabLayoutCheck() {
        // Posting runs the check after the tabs added by the mediator have been laid out, so the
        // measured width includes them.
        binding.tabs.post {
            adjustTabLayout()
        }
    }

    // Tabs that fit on screen are shown fixed and stretched to full width.
    private fun adjustTabLayout() {
        val screenWidth = UiHelper.getScreenWidth(requireContext())
        // An unspecified measure gives the width all tabs would need unclipped. That width is
        // compared with the full screen width.
        binding.tabs.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val tabsWidth = binding.tabs.measuredWidth

        if (screenWidth > tabsWidth) {
            binding.tabs.tabMode = TabLayout.MODE_FIXED
            binding.tabs.layoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
        }

        // A single tab, such as only the Subjectwise entry, hides the strip. Two or more tabs show
        // it.
        binding.tabs.visibility = if(binding.tabs.tabCount > 1) View.VISIBLE else View.GONE
    }

    companion object {

        /**
         * Only the course, parent and exam ids are copied into fresh arguments. A null bundle
         * stores null for all three, and the fragment then makes no request.
         */
        fun newInstance(bundle: Bundle?): CourseResourceFragment {
            val fragment = CourseResourceFragment()

            val args = Bundle()
            args.putString(
                CourseResourceActivity.getCourseIdKey(),
                bundle?.getString(CourseResourceActivity.getCourseIdKey())
            )
            args.putString(
                CourseResourceActivity.getParentIdKey(),
                bundle?.getString(CourseResourceActivity.getParentIdKey())
            )
            args.putString(
                CourseResourceActivity.getExamIdKey(),
                bundle?.getString(CourseResourceActivity.getExamIdKey())
            )

            fragment.arguments = args

            return fragment
        }
    }
}
