/*
 * Shows a course's details list and a "continue where you left" card for the module to resume, and
 * opens the matching screen when a module is picked. On view creation, init reads the product id
 * and skill flag from arguments, binds two view models scoped to the host activity, sets up the
 * list, registers observers, then asks for course details and the next activity. Course-detail
 * results fill the adapter, while next-activity data builds a PurchasedCourseModuleBundle with a
 * clickTag and wires the resume button to viewModel.onModuleClicked. A separate observer on
 * viewModel.clickTag matches each emitted tag against ModuleUtils values, starts the right
 * activity and records moduleType, which the premium analytics event then puts into its label.
 */
package app.coursedetails

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.course.navigation.PurchasedCourseViewModel
import moduleutils.ModuleUtils
import app.utils.click
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SelectCourseEntityEvent
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import databinding.AboutCourseBinding
import analytics.payment.AnalyticsEvent
import java.util.ArrayList

/**
 * Arguments arrive through newInstance, and the fragment reads the keys product_id,
 * is_skill_course, course_name and is_premium from them.
 */
class AboutCourseFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: AboutCourseBinding
    /**
     * Read from the product_id argument. When it is null or empty, loadNextActivity sends no
     * request. It also becomes the resume card's courseId, and the analytics block unwraps it with
     * !!, which throws if the argument is missing.
     */
    private var productId: String? = null
    /**
     * Forwarded unchanged to CourseVideoActivity.start in all four video-type branches of the
     * clickTag observer.
     */
    private var isSkillCourse: Boolean = false
    /**
     * Scoped to the host activity, so fragments in the same activity get the same instance, and
     * with it the same purchasedCourseLiveData that every clickTag branch reads.
     */
    private lateinit var viewModel: AboutTheCourseViewModel
    private lateinit var purchasedCourseViewModel: PurchasedCourseViewModel
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: CourseDetailsAdapter
    /**
     * Set by the clickTag observer before the analytics event is built in the same callback, so
     * the event label reflects the module just clicked. It starts as an empty string, and several
     * tags share the same value, such as "test".
     */
    var moduleType = ""

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToParent leaves the root unattached so the fragment manager can
        // add it to the container itself.
        binding = AboutCourseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because initRV finds the RecyclerView through the
        // fragment's view, which is only set once onCreateView has returned.
        init()
    }

    private fun init() {
        // Arguments must be read before loadNextActivity, which depends on productId being set.
        readArguments()
        initViewModel()
        // The adapter is created before the observers are registered, because handleSuccess writes
        // into it.
        initRV()
        initViewModelObservers()
        // Runs last so that both observers are already registered when the requests are made.
        loadNextActivity()
    }

    private fun initRV() {
        linearLayoutManager = LinearLayoutManager(
                activity, RecyclerView.VERTICAL, false
        )
        // Throws if the fragment has no context. The third argument is a fixed label string handed
        // to the adapter.
        adapter = CourseDetailsAdapter(
                context ?: throw NullPointerException(),
                parentFragmentManager,
                "About the Course"
        )
        // The `!!` throws if the layout has no view with this id. Because init runs from
        // onViewCreated, the fragment's view is already set at this point.
        view?.findViewById<RecyclerView>(R.id.about_the_course_rv)!!.adapter = adapter
        view?.findViewById<RecyclerView>(R.id.about_the_course_rv)!!.layoutManager =
                linearLayoutManager
        view?.findViewById<RecyclerView>(R.id.about_the_course_rv)!!.addItemDecoration(CourseItemDecoration())
    }

    private fun initViewModel() {
        // Both view models use the activity as their owner, so their data outlives this fragment's
        // view.
        viewModel =
                ViewModelProvider(requireActivity()).get(AboutTheCourseViewModel::class.java)
        purchasedCourseViewModel =
                ViewModelProviders.of(requireActivity()).get(PurchasedCourseViewModel::class.java)
    }

    private fun initViewModelObservers() {
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so a
        // recreated view registers fresh observers without duplicates.
        viewModel.courseDetailsResult.observe(viewLifecycleOwner) { result ->
            handleCourseDetailsResult(result)
        }

        // The tag is compared against ModuleUtils values from top to bottom and the first match
        // wins. A tag that matches none starts no screen but still reaches the analytics block
        // below.
        viewModel.clickTag.observe(viewLifecycleOwner) { tag ->
            when (tag) {
                // The only video branch that passes isLive = false; the other three pass true and
                // otherwise differ only in the moduleType they record.
                ModuleUtils.selectLiveClass() -> {
                    moduleType = "selectLiveClass"
                    CourseVideoActivity.start(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        isLive = false,
                        entry = "from_module_list",
                        viewModel.purchasedCourseLiveData.courseName,
                        viewModel.purchasedCourseLiveData.sectionId,
                        viewModel.purchasedCourseLiveData.courseName,
                        viewModel.purchasedCourseLiveData.sectionName,
                        isSkillCourse = isSkillCourse)
                }
                ModuleUtils.liveClass() -> {
                    moduleType = "liveClass"
                    CourseVideoActivity.start(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        isLive = true,
                        entry = "from_module_list",
                        viewModel.purchasedCourseLiveData.courseName,
                        viewModel.purchasedCourseLiveData.sectionId,
                        viewModel.purchasedCourseLiveData.courseName,
                        viewModel.purchasedCourseLiveData.sectionName,
                        isSkillCourse = isSkillCourse)
                }
                ModuleUtils.doubtClass() -> {
                    moduleType = "doubtClass"
                    CourseVideoActivity.start(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        isLive = true,
                        entry = "from_module_list",
                        viewModel.purchasedCourseLiveData.courseName,
                        viewModel.purchasedCourseLiveData.sectionId,
                        viewModel.purchasedCourseLiveData.courseName,
                        viewModel.purchasedCourseLiveData.sectionName,
                        isSkillCourse = isSkillCourse)
                }
                ModuleUtils.video() -> {
                    moduleType = "videoClass"
                    CourseVideoActivity.start(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        isLive = true,
                        entry = "from_module_list",
                        viewModel.purchasedCourseLiveData.courseName,
                        viewModel.purchasedCourseLiveData.sectionId,
                        viewModel.purchasedCourseLiveData.courseName,
                        viewModel.purchasedCourseLiveData.sectionName,
                        isSkillCourse = isSkillCourse)
                }

                // For notes, the isActive flag decides between opening the notes screen directly
                // and opening the state-handling screen labelled "Notes".
                ModuleUtils.notes() -> {
                    moduleType = "notes"
                    val moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                    val courseId = viewModel.purchasedCourseLiveData.courseId!!
                    // The bundle built in onGetNextActivityData always sets isActive to true.
                    if (viewModel.purchasedCourseLiveData.isActive) {
                        IxbeVexNotesActivity.start(requireContext(), moduleId, viewModel.purchasedCourseLiveData.moduleName!!, getCourseName(), shouldShowNextActivity = true,
                                fetchNextActivity = true, null, viewModel.purchasedCourseLiveData.sectionId, false, courseId, viewModel.purchasedCourseLiveData.sectionName, "from_module_list")
                    } else {
                        ModuleStateHandlingActivity.start(
                            requireContext(),
                            "Notes",
                            moduleId,
                            courseId,
                            "from_module_list",
                            viewModel.purchasedCourseLiveData.sectionName,
                            viewModel.purchasedCourseLiveData.sectionId,
                            viewModel.purchasedCourseLiveData.courseName!!
                        )
                    }
                }

                // Opens the state screen labelled "Quiz" with the entry "from_video_activity",
                // unlike most other state branches, which pass "from_module_list".
                ModuleUtils.testQuiz() -> {
                    moduleType = "test"
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Quiz",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.courseId!!,
                        "from_video_activity",
                        viewModel.purchasedCourseLiveData.sectionName,
                        viewModel.purchasedCourseLiveData.sectionId,
                        viewModel.purchasedCourseLiveData.courseName!!
                    )
                }
                ModuleUtils.test() -> {
                    moduleType = "test"
                    // Both ids must be present before the test screen is opened
                    viewModel.purchasedCourseLiveData.moduleId!!
                    viewModel.purchasedCourseLiveData.courseId!!
                    // The module id becomes test_id, and the course id is sent under both
                    // test_activity_exam and course_id.
                    val intent = Intent(context, TestQuestionsActivity::class.java)
                    intent.putExtra("test_id", viewModel.purchasedCourseLiveData.moduleId!!)
                    intent.putExtra("test_activity_exam", viewModel.purchasedCourseLiveData.courseId!!)
                    intent.putExtra("from", "Live Courses Notes")
                    intent.putExtra("course_name", viewModel.purchasedCourseLiveData.courseName!!)
                    intent.putExtra("course_id", viewModel.purchasedCourseLiveData.courseId!!)
                    intent.putExtra("should_show_next_activity", true)
                    intent.putExtra("section_id", viewModel.purchasedCourseLiveData.sectionId)
                    intent.putExtra("section_name", viewModel.purchasedCourseLiveData.sectionName)
                    // Comes from the is_premium argument; it is false when that argument is
                    // absent.
                    intent.putExtra("is_from_premium_course", getCoursePremiumInfo())
                    intent.putExtra("is_demo", false)
                    // Does nothing when the fragment has no context, whereas the requireContext
                    // calls in other branches throw in that case.
                    context?.startActivity(intent)
                }

                // Always opens the state screen labelled "Test"; no isActive check is made here.
                ModuleUtils.testState() -> {
                    moduleType = "test"
                    val moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                    val courseId = viewModel.purchasedCourseLiveData.courseId!!
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Test",
                        moduleId,
                        courseId,
                        "from_module_list",
                        viewModel.purchasedCourseLiveData.sectionName,
                        viewModel.purchasedCourseLiveData.sectionId,
                        viewModel.purchasedCourseLiveData.courseName!!
                    )
                }

                // Passes secondCourseId rather than courseId. For a resumed Quiz,
                // onGetNextActivityData sets secondCourseId to productId and replaces courseId
                // with the next course's id.
                ModuleUtils.quizState() -> {
                    moduleType = "quiz"
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Quiz",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.secondCourseId,
                        "from_module_list",
                        viewModel.purchasedCourseLiveData.sectionName,
                        viewModel.purchasedCourseLiveData.sectionId,
                        viewModel.purchasedCourseLiveData.courseName!!
                    )
                }

                // Extras are added without `!!`, so a null moduleId or courseId is stored as a
                // null extra instead of throwing. For a resumed Quiz, parent_id and course_id
                // carry the next course's id.
                ModuleUtils.quiz() -> {
                    moduleType = "quiz"
                    val intent = Intent(context, TestAttemptActivity::class.java)
                    intent.putExtra("test_id", viewModel.purchasedCourseLiveData.moduleId)
                    intent.putExtra("is_quiz", true)
                    intent.putExtra("parent_type", "class")
                    intent.putExtra("parent_id", viewModel.purchasedCourseLiveData.courseId)
                    intent.putExtra("from", "Quiz Analysis")
                    intent.putExtra("is_from_premium_course", getCoursePremiumInfo())
                    intent.putExtra("is_demo", false)
                    intent.putExtra("course_id", viewModel.purchasedCourseLiveData.courseId)
                    context?.startActivity(intent)
                }

                // Makes the same call as the quizState branch, again passing secondCourseId.
                ModuleUtils.courseQuizState() -> {
                    moduleType = "quiz"
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Quiz",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.secondCourseId,
                        "from_module_list",
                        viewModel.purchasedCourseLiveData.sectionName,
                        viewModel.purchasedCourseLiveData.sectionId,
                        viewModel.purchasedCourseLiveData.courseName!!
                    )
                }
                // Hands the whole bundle to onCytaNoModuleClicked, which chooses the screen from
                // isActive.
                ModuleUtils.practice() -> {
                    moduleType = "practice"
                    onCytaNoModuleClicked(viewModel.purchasedCourseLiveData)
                }
                ModuleUtils.practiceState() -> {
                    // Records the value of ModuleUtils.practiceState() itself rather than a fixed
                    // label, so the analytics label contains that tag's value.
                    moduleType = ModuleUtils.practiceState()
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Practice",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.courseId!!,
                        "from_video_activity",
                        viewModel.purchasedCourseLiveData.sectionName,
                        viewModel.purchasedCourseLiveData.sectionId,
                        viewModel.purchasedCourseLiveData.courseName!!
                    )
                }
            }

            // Tracked only for premium courses, meaning the is_premium argument is true. Module
            // name and id go through toString, so null values become "null".
            if (getCoursePremiumInfo()) {
                Analytics.trackEvent(
                    SelectCourseEntityEvent(
                        getSelectScreenClickEventAttributes(
                            productId!!,
                            getCourseName(),
                            "SelectCourseEntity",
                            viewModel.purchasedCourseLiveData.moduleName.toString(),
                            viewModel.purchasedCourseLiveData.moduleId.toString()
                        )
                    ),
                    context
                )
            }
        }

        // Each next-activity payload rebuilds the resume card and its click handler.
        purchasedCourseViewModel.nextActivityData.observe(viewLifecycleOwner) { data ->
            onGetNextActivityData(data)
        }
    }

    private fun handleCourseDetailsResult(result: RequestResult<out Any>?) {
        // A null result is ignored; Loading, Success and Error are each sent to their own handler.
        if (result != null) {
            when (result) {
                is RequestResult.Loading -> onGetCourseDetailsLoading()
                is RequestResult.Success -> handleSuccess(result)
                is RequestResult.Error -> handleError(result)
            }
        }
    }

    private fun onGetCourseDetailsLoading() {

    }

    private fun handleError(error: RequestResult.Error<out Any>?) {

    }

    private fun handleSuccess(success: RequestResult.Success<out Any>) {
        // Unchecked cast of the payload; data that is not an ArrayList throws ClassCastException
        // here.
        adapter.submitList(success.data as ArrayList<Any>?)
    }

    private fun readArguments() {
        productId = arguments?.getString("product_id")
        // getBoolean supplies false for a missing key, and the elvis operator covers a missing
        // arguments bundle.
        isSkillCourse = arguments?.getBoolean("is_skill_course", false) ?: false
    }

    private fun loadNextActivity() {
        // For example, productId "" or null takes the else branch, so neither request is made. The
        // second argument to getCourseDetails is always an empty string.
        if (productId.isNullOrEmpty().not()) {
            viewModel.getCourseDetails(productId!!, "")
            viewModel.getNextActivity(productId!!)
        } else {
            handleError(null)
        }
    }

    /**
     * Does nothing unless both courseId and moduleId are non-null. An active module opens the
     * practice screen with parentCourseId equal to courseId; an inactive one opens the state
     * screen labelled "Practice".
     */
    private fun onCytaNoModuleClicked(model: PurchasedCourseModuleBundle) {
        val courseId = model.courseId
        val moduleId = model.moduleId
        if (courseId != null && moduleId != null) {
            if (model.isActive) {
                val bundle = CytaNoNewBundle(courseId = courseId,
                        moduleId = moduleId,
                        sectionId = viewModel.purchasedCourseLiveData.sectionId,
                        sectionName = viewModel.purchasedCourseLiveData.sectionName,
                        courseName = getCourseName(),
                        shouldShowNextActivity = true,
                        parentCourseId = courseId,
                        isFromPremiumCourse = getCoursePremiumInfo()
                )

                CytaNoActivity.start(requireContext(), bundle)
            } else {
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Practice",
                    moduleId,
                    courseId,
                    "from_module_list",
                    viewModel.purchasedCourseLiveData.sectionName,
                    viewModel.purchasedCourseLiveData.sectionId,
                    getCourseName()
                )
            }
        }
    }

    private fun onGetNextActivityData(result: CurrentActivityData) {
        // Nothing is shown unless data and currentActivity exist and moduleId is non-empty;
        // otherwise the card keeps its visibility from the layout.
        result.data?.currentActivity?.let {
            if (it.moduleId.isNullOrEmpty().not()) {
                // Inside this apply, bare property names such as courseName and sectionId assign
                // to the bundle, while `it` still refers to the current activity.
                val moduleData = PurchasedCourseModuleBundle().apply {
                    courseName = getCourseName()
                    moduleId = it.moduleId
                    moduleName = it.moduleName
                    isPremium = true
                    isActive = true

                    // Reads the same currentActivity that `it` holds, so sectionId and sectionName
                    // receive the same values that are assigned again further down.
                    if (result.data != null) {
                        result.data!!.currentActivity?.let {
                            it.sectionId?.let {
                                sectionId = it
                            }
                            it.sectionName?.let {
                                sectionName = it
                            }
                        }

                    }

                    // The label appears only for a non-empty section name, shortened by
                    // truncateSectionName and followed by " | ".
                    it.sectionName?.let {
                        if (it.isNotEmpty()) {
                            view?.findViewById<View>(R.id.about_the_course_continue_where_you_left_module)!!.findViewById<TextView>(R.id.section_name).apply {
                                setText(truncateSectionName(it) + " | ")
                                visibility = View.VISIBLE
                            }
                        }
                    }

                    // true shows "Start" and false shows "Resume"; null leaves the text from the
                    // layout.
                    it.isNextModule?.let {
                        view?.findViewById<View>(R.id.about_the_course_continue_where_you_left_module)!!.findViewById<TextView>(R.id.resume_cta).apply {
                            if (it) {
                                setText("Start")
                            } else {
                                setText("Resume")
                            }

                        }
                    }

                    it.moduleName?.let {
                        view?.findViewById<View>(R.id.about_the_course_continue_where_you_left_module)!!.findViewById<TextView>(R.id.module_name_tv).apply {
                            setText(it)
                        }
                    }

                    it.sectionId?.let {
                        it.let {
                            sectionId = it
                        }
                    }

                    it.sectionName?.let {
                        it.let {
                            sectionName = it
                        }
                    }

                    // The Quiz branch below may replace this courseId with the next course's id.
                    courseId = productId
                    isPremium = true
                    isActive = true
                }

                // The card becomes visible only after a module id has been confirmed above.
                view?.findViewById<View>(R.id.about_the_course_continue_where_you_left_module)!!.visibility = View.VISIBLE

                // Inside this apply, setImageResource acts on entity_logo, and `it` still refers
                // to the current activity.
                view?.findViewById<View>(R.id.about_the_course_continue_where_you_left_module)!!.findViewById<ImageView>(R.id.entity_logo).apply {

                    val moduleDetailsTV = view?.findViewById<View>(R.id.about_the_course_continue_where_you_left_module)!!.findViewById<TextView>(R.id.module_details)
                    // Types are matched by exact, case-sensitive string comparison. A type outside
                    // this list leaves the icon, the details text and clickTag unchanged.
                    if (it.moduleType.equals("Quiz")) {
                        // When the next course has an id, the bundle's courseId and courseName
                        // switch to that course, and secondCourseId keeps the product id for the
                        // quizState branches.
                        it.nextCourse?.let { nextCourse ->
                            nextCourse.id?.let { id ->
                                moduleData.courseId = id
                                moduleData.courseName = nextCourse.name
                                moduleData.secondCourseId = productId!!
                            }
                        }
                        setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_quiz_outline)
                        moduleDetailsTV.setText(it.totalQuestions.toString() + " Qs")
                        moduleData.clickTag = ModuleUtils.quiz()
                    } else if (it.moduleType.equals("Notes")) {
                        setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_notes_outline)
                        moduleData.clickTag = ModuleUtils.notes()
                    } else if (it.moduleType.equals("Test")) {
                        setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_test_outline)
                        moduleDetailsTV.setText(it.totalQuestions.toString() + " Qs")
                        moduleData.clickTag = ModuleUtils.test()
                    } else if (it.moduleType.equals("Practice")) {
                        setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_practice_outline)
                        moduleDetailsTV.setText(it.totalQuestions.toString() + " Qs")
                        moduleData.clickTag = ModuleUtils.practice()
                    } else if (it.moduleType.equals("Video")) {
                        setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_video_outline)
                        // The duration is formatted by ModuleUtils.formatDuration using this
                        // fragment's resources.
                        moduleDetailsTV.setText(ModuleUtils.formatDuration(this@AboutCourseFragment.resources, it.duration).toString())
                        moduleData.clickTag = ModuleUtils.video()
                    } else if (it.moduleType.equals("Live Class")) {
                        setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_video_outline)
                        moduleDetailsTV.setText(ModuleUtils.formatDuration(this@AboutCourseFragment.resources, it.duration).toString())
                        moduleData.clickTag = ModuleUtils.liveClass()
                    } else if (it.moduleType.equals("Doubt Class")) {
                        setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_video_outline)
                        moduleDetailsTV.setText(ModuleUtils.formatDuration(this@AboutCourseFragment.resources, it.duration).toString())
                        moduleData.clickTag = ModuleUtils.doubtClass()
                    } else if (it.moduleType.equals("Lesson")) {
                        setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_lesson_item)
                        // For example, 3 completed modules out of 8 gives "3/8 Activities"; a null
                        // count shows as 0.
                        moduleDetailsTV.setText((it.modulesComplete?.toInt() ?: 0).toString() + "/" + (it.totalModules?.toInt()
                                ?: 0).toString() + " Activities")
                        moduleData.clickTag = ModuleUtils.lesson()
                    }
                }


                // The listener is replaced each time data arrives and captures the latest
                // moduleData, which viewModel.onModuleClicked receives on click.
                view?.findViewById<View>(R.id.about_the_course_continue_where_you_left_module)!!.findViewById<View>(R.id.resume_cta).click {
                    viewModel.onModuleClicked(moduleData)
                }
            }

        }
    }

    /**
     * When arguments exist, course_name must be present or the `!!` throws. With no arguments at
     * all, the result is "".
     */
    private fun getCourseName(): String {
        arguments?.let {
            return it.getString("course_name")!!
        }
        return ""
    }

    /**
     * Names shorter than 23 characters are returned unchanged. A 30-character name becomes its
     * first 19 characters plus "...", 22 characters in total. A null name gives "".
     */
    private fun truncateSectionName(sectionName: String?): String {
        sectionName?.let {
            if (it.length < 23) return it
            return it.subSequence(0, 19).toString() + "..."
        }
        return ""
    }

    /**
     * Returns false when there are no arguments or when is_premium is absent.
     */
    private fun getCoursePremiumInfo(): Boolean {
        arguments?.let {
            return it.getBoolean("is_premium")
        }

        return false
    }
    /**
     * For example, pageName SelectCourseEntity, courseId p1, moduleType quiz and moduleId m9 give
     * the label "SelectCourseEntity~p1~notDemoquiz~m9", with no separator between notDemo and
     * moduleType.
     */
    private fun getSelectScreenClickEventAttributes(courseId: String, courseName: String, pageName: String, moduleName: String, moduleId: String): AnalyticsEvent {
        return AnalyticsEvent().apply {
            setScreen("SelectCourseInternal")
            setScreenLabel("SelectCourseInternal~$courseId")
            setEntityName("$moduleName")
            setEntityType("$pageName")
            setEventLabel("$pageName~$courseId~notDemo$moduleType~$moduleId")
        }
    }

    companion object {
        /**
         * The bundle is stored as the fragment's arguments, and every argument read in this class
         * comes from it.
         */
        fun newInstance(bundle: Bundle): AboutCourseFragment {
            val fragment = AboutCourseFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
