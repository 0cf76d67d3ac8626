/*
 * Drives one category page from its view model. onViewCreated builds the view model, the list and
 * the retry action, subscribes to the view model's LiveData, and asks for the first load. The
 * list, the loading and error panels and every navigation come back through those observers, so
 * the fragment's only own state is currentItems, the last list submitted. That copy lets a
 * dismissed notice drop out at once without a new request, and the next list the view model emits
 * replaces it.
 */
package app.coursecategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.CoursesTabRepo
import app.state.ViewState
import com.dornerio.tbapp.R as AppR
import com.dornerio.tbapp.android.courseScreen.CourseActivity
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.course.category.CourseCategoryRequest
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem
import com.dornerio.tbapp.models.tbPassBottomSheet.ShowTestPassesStartEvent
import com.dornerio.tbapp.payment.BasePaymentActivity
import unnamed.AppHolder

/**
 * One page of the courses tab: the courses of one category (enrolled ones with their progress,
 * then the others), with the course passes and pass notices that CoursesTabRepo puts among them.
 * The category comes in the arguments under the keys that CoursesTabFragment writes.
 */
class CourseCategoryFragment : BaseFragment() {

    companion object {
        /**
         * These are argument keys. classType falls back to "Both", and the category id and name
         * fall back to empty strings when a key is absent.
         */
        private const val CLASS_TYPE_KEY = "classType"
        private const val CATEGORY_ID_KEY = "categoryId"
        private const val CATEGORY_NAME_KEY = "categoryName"
        /**
         * Passed to the list adapter and sent as the source screen when a course or the passes
         * popup is opened.
         */
        private const val SCREEN_NAME = "CourseCategory"

        fun newInstance(args: Bundle) = CourseCategoryFragment().apply { arguments = args }
    }

    private lateinit var viewModel: CourseCategoryViewModel
    private lateinit var adapter: PassListAdapter
    /**
     * Stays null until the view model first emits courses, and until then a dismissed notice is
     * ignored.
     */
    private var currentItems: ArrayList<Any>? = null

    private val classType get() = arguments?.getString(CLASS_TYPE_KEY) ?: "Both"
    private val categoryId get() = arguments?.getString(CATEGORY_ID_KEY).orEmpty()
    private val categoryName get() = arguments?.getString(CATEGORY_NAME_KEY).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(AppR.layout.course_category_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so each category page keeps its own courses
        // across configuration changes.
        viewModel = ViewModelProvider(
            this,
            CourseCategoryViewModelFactory(AppHolder.getInstance(), CoursesTabRepo(resources))
        ).get(CourseCategoryViewModel::class.java)
        // The adapter must exist before initObservers registers the courses observer that submits
        // lists to it.
        initList(view)
        view.findViewById<TextView>(AppR.id.course_category_retry).setOnClickListener { fetchCourses() }
        initObservers()
        fetchCourses()
    }

    private fun initList(view: View) {
        adapter = PassListAdapter(requireContext(), viewModel, childFragmentManager, SCREEN_NAME)
        view.findViewById<RecyclerView>(AppR.id.course_category_rv).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // The recycled view pool lives in the view model, so it outlives this fragment's view.
            setRecycledViewPool(viewModel.recycledViewPool)
            adapter = this@CourseCategoryFragment.adapter
        }
    }

    private fun initObservers() {
        viewModel.courseState.observe(viewLifecycleOwner, Observer { it?.let(::renderState) })

        viewModel.courses.observe(viewLifecycleOwner, Observer {
            currentItems = it
            adapter.submitList(it)
        })

        // Each course the view model emits opens the course screen with its titles and id, on tab
        // 0.
        viewModel.course.observe(viewLifecycleOwner, Observer {
            CourseActivity.startWithTab(requireContext(), it.titles, it._id, false, 0, SCREEN_NAME)
        })

        viewModel.enrolledClass.observe(viewLifecycleOwner, Observer {
            PurchasedCourseActivity.LAUNCHER.start(
                requireActivity(),
                PurchasedCourseBundle(it.classes._id, it.classes.titles)
            )
        })

        // A selected pass opens the passes popup. The popup shows an offer only when the pass's
        // offer metadata says one is available, and missing click text becomes empty.
        viewModel.selectedCoursePass.observe(viewLifecycleOwner, Observer {
            showTestPassesPopup(
                it.clickText.orEmpty(),
                it.coursePassOffersMetadata?.isOfferAvailable == true,
                "coursesCategoryPage"
            )
        })

        // A dismissed notice leaves the list; the action on a notice opens the passes to renew
        // or extend the student's pass.
        viewModel.passNoticeItem.observe(viewLifecycleOwner, Observer { removeNotice(it) })

        viewModel.passNoticeItemSecond.observe(viewLifecycleOwner, Observer {
            // An expired pass reports the module "passRenewal" and a running one
            // "passAddMoreDays". This popup never shows an offer.
            showTestPassesPopup(it.cta.orEmpty(), false, if (it.expired) "passRenewal" else "passAddMoreDays")
        })
    }

    private fun fetchCourses() {
        viewModel.fetchCourses(
            CourseCategoryRequest(categoryId, categoryName, classType, true, true, true)
        )
    }

    /**
     * Does nothing before the first list arrives. Otherwise every item equal to the notice is
     * removed, and the filtered copy becomes both currentItems and the adapter's list.
     */
    private fun removeNotice(notice: TestPassNoticeItem) {
        val items = currentItems ?: return
        val remaining = ArrayList(items.filterNot { it == notice })
        currentItems = remaining
        adapter.submitList(remaining)
    }

    /**
     * The popup is shown only when the host activity is a BasePaymentActivity, and any other host
     * ignores the request.
     */
    private fun showTestPassesPopup(clickText: String, isOfferAvailable: Boolean, module: String) {
        val event = ShowTestPassesStartEvent(
            SCREEN_NAME,
            clickText,
            isOfferAvailable,
            "testbookPass",
            module,
            ""
        )
        (activity as? BasePaymentActivity)?.showTestPassesPopUp(event)
    }

    private fun renderState(viewState: ViewState) {
        // A state that arrives after the view is destroyed is ignored.
        val root = view ?: return
        val list = root.findViewById<View>(AppR.id.course_category_rv)
        val stateContainer = root.findViewById<View>(AppR.id.course_category_state_container)
        val progress = root.findViewById<View>(AppR.id.course_category_progress)
        val error = root.findViewById<View>(AppR.id.course_category_error)
        when (viewState.state) {
            "loading" -> {
                list.visibility = View.GONE
                stateContainer.visibility = View.VISIBLE
                progress.visibility = View.VISIBLE
                error.visibility = View.GONE
            }
            "loaded" -> {
                list.visibility = View.VISIBLE
                stateContainer.visibility = View.GONE
            }
            "network_failed_state", "request_failed_state" -> {
                // A network failure, or a request failure with an empty message, shows the
                // no-connection text. A request_failed_state carrying "Server busy" shows "Server
                // busy" both in the error text and in a long toast.
                val message = if (viewState.state == "network_failed_state" || viewState.message.isEmpty()) {
                    getString(com.dornerio.tbapp.resource_module.R.string.no_internet_connection)
                } else viewState.message
                list.visibility = View.GONE
                stateContainer.visibility = View.VISIBLE
                progress.visibility = View.GONE
                error.visibility = View.VISIBLE
                root.findViewById<TextView>(AppR.id.course_category_error_text).text = message
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }
        }
    }
}
