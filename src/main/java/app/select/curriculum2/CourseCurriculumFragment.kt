/*
 * Shows a course's curriculum as a vertical list of sections, loaded through a fragment-scoped
 * view model for the course and subject given in the arguments. After the view is created, init
 * reads the arguments, prepares the list, observes the view model's result, wires both retry
 * buttons and then starts the load. Each result switches the screen between a spinner, the list, a
 * no-network state and a server-error state, with errors routed by whether the device is online.
 * On success the mixed result list is split: course and demo responses configure the adapter, and
 * every other element becomes a list row.
 */
package app.select.curriculum2

import app.utils.ToastUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.select.curriculum.SubjectFilterViewModel
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base_question.R.id as QuestionViewIds
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.demo.CourseDemoResponse
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CurriculumRepository
import com.dornerio.tbapp.resource_module.R.string as StringR
import com.dornerio.tbapp.select.R
import com.dornerio.tbapp.ui.R.id as Id
import coursesections.CourseSectionsAdapter
import retrofit2.HttpException
import app.utils.ViewUtils
import app.viewmodel.ViewModelInitializerFactory

class CourseCurriculumFragment: BaseFragment() {

    companion object {
        /**
         * The bundle should carry the keys read in readArguments, such as "course_id" and
         * "is_skill_course".
         */
        fun newInstance(bundle: Bundle): CourseCurriculumFragment = CourseCurriculumFragment().apply { arguments = bundle }
            .apply { arguments = bundle }
    }

    /**
     * Both are assigned only in initAdapter; courseResponse is read when the adapter is built, so
     * reading it before a CourseResponse has arrived throws UninitializedPropertyAccessException.
     */
    lateinit var courseDemoResponse: CourseDemoResponse
    lateinit var courseResponse: CourseResponse

    private var isSkillCourse = false
    /**
     * Read from the "is_super_course" argument and passed to the adapter.
     */
    private var isDalteVia = false

    private lateinit var adapter: CourseSectionsAdapter

    /**
     * Distinct section ids collected from demo responses; it is never cleared, so ids from earlier
     * successful loads stay.
     */
    private var sectionIds = arrayListOf<String>()

    /**
     * Created lazily on first access by the factory, each time with a new CurriculumRepository,
     * and scoped to this fragment.
     */
    private val viewModelDelegate: Lazy<SubjectFilterViewModel> = viewModels {
        ViewModelInitializerFactory(SubjectFilterViewModel::class) { SubjectFilterViewModel(CurriculumRepository()) }
    }

    // region initialisation methods
    private fun init() {
        // readArguments must run first because fetchCourseDetails sends courseId and subjectId;
        // the list and retry buttons are ready before any result is handled.
        readArguments()
        initRV()
        initViewModelObservers()
        initNetworkContainer()
        fetchCourseDetails()
    }

    private fun readArguments() {
        arguments?.run {
            // The template turns a missing key into the text "null", so a bundle without
            // "course_id" yields courseId == "null", not an empty string.
            courseId = "${getString("course_id")}"
            subjectId = "${getString("subject_id")}"
            goalId = "${getString("goal_id")}"
            goalTitle = "${getString("goal_title")}"
            isSkillCourse = getBoolean("is_skill_course", false)
            isDalteVia = getBoolean("is_super_course", false)
        }
    }


    private fun initRV() {
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The non-null assertion relies on the view existing, which holds because init runs from
        // onViewCreated.
        val selectCourseCurriculumRV: RecyclerView = view?.findViewById(R.id.selectCourseCurriculumRV)!!
        selectCourseCurriculumRV.setLayoutManager(layoutManager)

    }

    private fun initViewModelObservers() {
        // Bound to the view lifecycle, so results stop reaching this view once it is destroyed.
        getViewModel().result.observe(viewLifecycleOwner) { onResultChanged(it) }
    }

    private fun initNetworkContainer() {
        // Each empty-state container holds its own retry text view; both listeners end in retry().
        view?.findViewById<View>(Id.empty_state_no_network_container)
            ?.findViewById<TextView>(QuestionViewIds.retry)?.setOnClickListener { retryFromNoNetwork(it) }


        view?.findViewById<View>(Id.empty_state_error_container)
            ?.findViewById<TextView>(QuestionViewIds.retry)?.setOnClickListener { retryFromError(it) }

    }
    // endregion

    // region view states
    private fun showLoading() {
        // The list is hidden while loading and shown again only by hideLoading.
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        val selectCourseCurriculumRV: RecyclerView = view?.findViewById(R.id.selectCourseCurriculumRV)!!
        selectCourseCurriculumRV.visibility = View.GONE
    }

    private fun hideLoading() {
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        val selectCourseCurriculumRV: RecyclerView = view?.findViewById(R.id.selectCourseCurriculumRV)!!
        selectCourseCurriculumRV.visibility = View.VISIBLE
    }

    /**
     * Leaves the list hidden, shows only the no-network container and toasts a fixed message.
     */
    private fun onNetworkError(it: Throwable) {
        it.printStackTrace()
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.show(view?.findViewById(Id.empty_state_no_network_container))
        ToastUtils.showToast(requireContext(), getString(StringR.network_not_found))
    }

    /**
     * Shows only the error container, toasts the error details and, unlike the network case,
     * reports the error to analytics.
     */
    private fun onServerError(it: Throwable) {
        it.printStackTrace()
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.show(view?.findViewById(Id.empty_state_error_container))
        ToastUtils.showToast(
            requireContext(), NetworkUtils.getErrorDetails(requireContext(), it)
        )
        postServerError(it)
    }
    // endregion

    // region analytics
    private fun postServerError(it: Throwable) {
        val eventName = Analytics.getCurrentScreenName()
        val eventAttributes = ErrorStateEventAttributes().apply {
            screen = eventName
            errorMsg = NetworkUtils.getErrorDetails(context, it)
            fileLineNo = getFileLineNo()
            setConstantAttributes(requireContext())
            if (it is HttpException) {
                // Falls back to -1 when the HTTP exception carries no raw response.
                errorCode = it.response()?.raw()?.code ?: -1
                api = "${it.response()?.raw()?.request?.url?.toUrl()}"
            }
        }
        postErrorEvent(eventAttributes, it)
    }

    /**
     * Frame 0 is this method, so frame 1 is the caller; apply is
     * inline, so that is postServerError. Result looks like
     * "CourseCurriculumFragment.postServerError():N", with the package cut at the last dot.
     */
    private fun getFileLineNo(): String =
        "${Throwable().stackTrace[1].className.substring(
            Throwable()
                .stackTrace[1].className.lastIndexOf(".") + 1
        )}.${Throwable().stackTrace[1].methodName}():${Throwable().stackTrace[1].lineNumber}"
    // endregion

    // region view models
    private fun getViewModel() = viewModelDelegate.value

    private fun fetchCourseDetails() {
        // retry() sends the same call, so both use the ids read from the arguments.
        getViewModel().loadFilterData(courseId, subjectId)
    }
    // endregion

    private var courseId: String = ""
    private var subjectId: String = ""
    private var goalId: String = ""
    private var goalTitle: String = ""

    private fun onResultChanged(result: RequestResult<*>?) {
        // Null results are ignored.
        result?.let { handleResult(it) }
    }

    private fun handleResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> onLoadingResult()
            is RequestResult.Success -> onSuccessResult(result)
            is RequestResult.Error -> handleError(result)
        }
    }

    private fun handleError(result: RequestResult.Error<*>) {
        val e = result.throwable
        when {
            // The connection check decides the state: an HTTP 500 while connected goes to
            // onServerError, while the same error while offline shows the no-network screen.
            NetworkUtils.isOnline(requireContext()) -> onServerError(e)
            else -> onNetworkError(e)
        }
    }

    private fun onLoadingResult() {
        showLoading()
    }

    private fun onSuccessResult(result: RequestResult.Success<*>) {
        // The adapter is attached before hideLoading makes the list visible.
        initAdapter(result.data)
        hideLoading()
    }
    // region adapter
    private fun initAdapter(data: Any?) {
        // Unchecked cast: success data must be a mutable list, or this throws ClassCastException.
        val curriculum: MutableList<Any> = data as MutableList<Any>
        val percentageList: MutableList<Pair<String, Int?>> = mutableListOf()

        val mCurriculum: MutableList<Any> = mutableListOf()

        for (dataVal in curriculum) {
            if (dataVal is CourseResponse) {
                courseResponse = dataVal
                // Pairs each product item id with its completion percentage, which may be null.
                dataVal.data.product.items.forEach { percentageList.add(Pair(it.id, it.percentCompleted)) }

            } else if (dataVal is CourseDemoResponse) {
                courseDemoResponse = dataVal
                addSectionIds(courseDemoResponse)
            }
            else{
                // Elements other than the two responses keep their original order as rows.
                mCurriculum += dataVal
            }
        }
        // A new adapter is built on every success, using the ids and flags taken from the
        // arguments.
        adapter = CourseSectionsAdapter(sectionIds, requireActivity(), courseResponse, percentageList, isSkillCourse, isDalteVia, goalId, goalTitle)

        val selectCourseCurriculumRV: RecyclerView = view?.findViewById(R.id.selectCourseCurriculumRV)!!
        selectCourseCurriculumRV.adapter = adapter
        adapter.submitList(mCurriculum)
    }
    private fun addSectionIds(data: CourseDemoResponse?) {
        data?.data?.sectionModule?.forEach {
            // The linear contains check keeps first-seen order without duplicates: ids A, B, A add
            // A then B.
            if (!sectionIds.contains(it.sectionId)){
                sectionIds.add(it.sectionId)
            }
        }
    }
    // endregion

    //region life cycle methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_select_course_curriculum_subject_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun retryFromNoNetwork(it: View) {
        retry()
    }

    private fun retryFromError(it: View) {
        retry()
    }

    private fun retry() {
        // Reloads with the same ids; the view model's Loading result then shows the spinner again
        // through the observer.
        getViewModel().loadFilterData(courseId, subjectId)
    }
    // endregion
}
