/*
 * Shows a full-screen dialog listing the items still open in a lesson and lets the user continue,
 * finish later or mark the lesson complete. Data comes from a fragment-scoped
 * LessonsExploreViewModel in stages: loadModules starts a lesson request, its success triggers
 * count and module-list loads, and those results fill a counter and a RecyclerView. Taps inside
 * the list come back from the adapter as click tags, which open a matching activity after
 * dismissing the dialog. Outcomes are reported to the host through an activity-scoped
 * LessonsExploreSharedViewModel, and several paths also finish the host activity.
 */
package app.lessons.entities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.entitiesSkipped.EntitiesLeftDialogParams
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.galveVan.bundle.LessonBundle
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity
import com.dornerio.tbapp.test.solutions.reattemptScreen.QuestionsReattemptActivity
import courseitems.ui.CourseItemAdapter
import com.dornerio.tbapp.utils.DimenConverter
import app.download.LessonActionKeys
import lessons.LessonsExploreSharedViewModel
import lessons.ui.LessonsExploreViewModel
import app.viewmodel.ViewModelInitializerFactory

class EntitiesLeftDialog : DialogFragment() {
    /**
     * Stays null when no arguments were set; every field below then keeps its default.
     */
    private var params: EntitiesLeftDialogParams? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapterLesson: CourseItemAdapter
    lateinit var lessonsExploreSharedViewModel: LessonsExploreSharedViewModel
    /**
     * Empty strings are the defaults used when the params are missing or carry null ids.
     */
    private var courseId: String = ""
    private var lessonId: String = ""
    private var isPaid = false
    private var isFromPremiumCourse = false
    private var isMasterclass = false
    private var parentType = ""
    private var parentId = ""
    /**
     * Scoped to this fragment, so it lives only as long as the dialog; the factory builds it with
     * this fragment's resources.
     */
    private val viewModelDelegate: Lazy<LessonsExploreViewModel> =
        viewModels<LessonsExploreViewModel> {
            ViewModelInitializerFactory(LessonsExploreViewModel::class) { LessonsExploreViewModel(resources = resources) }
        }
    /**
     * Reading value creates the view model on first use, so it is only called from onViewCreated
     * onward, when the fragment is attached.
     */
    private fun getLiveCoursesViewModel() = viewModelDelegate.value

    /**
     * The back callback is added here so it is in place before the dialog is shown.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerBackPressedCallback()
    }

    private fun registerBackPressedCallback() {
        // Bound to this fragment's lifecycle, so the callback goes away when the fragment is
        // destroyed; while active, a back press finishes the whole host activity instead of only
        // closing the dialog.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isEnabled = true
                requireActivity().finish()
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * The window is set up before the layout is inflated because a window feature such as no-title
     * has to be requested before content is added to the dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setupDialogWindow()
        return inflater.inflate(R.layout.dialog_lesson_entities_skipped, container, false)
    }

    /**
     * Sized here because the dialog window exists and is being shown by onStart; without it the
     * window would keep its default size rather than fill the screen.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Order matters: fields must be read before anything uses them, and the adapter must exist
     * before a list result reaches submitLessons, since adapterLesson is lateinit.
     */
    private fun init() {
        readArguments()
        configureMarkCompleteVisibility()
        initViewModel()
        initViewModelObservers()
        initRV()
        loadModules()
        updateStudentText()
        setupClickListeners()
    }

    /**
     * courseId, parentType and parentId fall back to "" when null; lessonId is copied as given.
     */
    private fun readArguments() {
        arguments?.let {
            params = it.getParcelable(MODULE_LIST)
        }
        params?.let {
            courseId = it.courseId ?: ""
            lessonId = it.lessonId
            isPaid = it.isPaid
            isFromPremiumCourse = it.isFromPremiumCourse
            isMasterclass = it.isMasterclass
            parentType = it.parentType ?: ""
            parentId = it.parentId ?: ""
        }
    }

    /**
     * Only masterclass lessons change the layout: the mark-complete action is hidden, which
     * matches sendCompleteAction doing nothing for them.
     */
    private fun configureMarkCompleteVisibility() {
        if (isMasterclass) {
            view!!.findViewById<TextView>(R.id.mark_complete_tv).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.will_complete_later_tv).text = "Will Complete Later"
        }
    }

    /**
     * Activity scope lets other screens of the same activity see the messages and entity id this
     * dialog sets.
     */
    private fun initViewModel() {
        lessonsExploreSharedViewModel = ViewModelProvider(requireActivity()).get(LessonsExploreSharedViewModel::class.java)
    }

    /**
     * Maps each stream to its handler: lesson request status, module list, entity list, remaining
     * count, adapter click tags, completion result and view-more refresh; all stop with the view
     * lifecycle.
     */
    private fun initViewModelObservers() {
        getLiveCoursesViewModel()
            .lessonResponseLiveData
            .observe(viewLifecycleOwner, Observer { onRequestResultChanged(it) })

        getLiveCoursesViewModel()
            .moduleListLiveData
            .observe(viewLifecycleOwner, Observer { onListResultChanged(it) })

        getLiveCoursesViewModel()
            .entitiesLiveData
            .observe(viewLifecycleOwner, Observer { onModulesChanged(it) })

        getLiveCoursesViewModel()
            .lessonCountLiveData
            .observe(viewLifecycleOwner, Observer { onCountChanged(it) })

        getLiveCoursesViewModel()
            .clickTag
            .observe(viewLifecycleOwner, Observer { onClickTagChanged(it) })

        getLiveCoursesViewModel()
            .isUpdatingLiveData
            .observe(viewLifecycleOwner, Observer { onCompletionChanged(it) })

        getLiveCoursesViewModel()
            .viewMoreClickedLiveData
            .observe(viewLifecycleOwner, Observer { onRefreshChanged(it) })
    }

    /**
     * Course lessons are fetched by course and lesson id with a field filter; masterclass lessons
     * are fetched by lesson id plus parent type and id instead.
     */
    private fun loadModules() {
        if (!isMasterclass)
            getLiveCoursesViewModel().fetchLessonDetails(
                courseId = courseId,
                moduleId = lessonId,
                entityDetailsProjection = getRequestFilter(),
                entityType = null,
                isDoubtBooking = true, reverseSequence = true,
                isFreeShown = false
            )
        else {
            getLiveCoursesViewModel()
                .fetchNonCourseLessonDetails(moduleId = lessonId, contentType = null, projection = true, entityType = true, parentType = parentType, parentId = parentId)
        }
    }

    // Fields to include in the lesson details response
    private fun getRequestFilter(): String {
        return "{\"entity\":1,\"basicClassInfo\":1}"
    }


    /**
     * The adapter gets the same fragment-scoped view model, which is how its item taps reach
     * clickTag; the !! throws if the fragment has no context, which cannot happen during
     * onViewCreated.
     */
    private fun initRV() {
        linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        adapterLesson = context?.let {
            CourseItemAdapter(
                it,
                getLiveCoursesViewModel(),
                courseId = courseId,
            )
        }!!
        view?.findViewById<RecyclerView>(R.id.uncompleted_modules_rv)?.adapter = adapterLesson
        view?.findViewById<RecyclerView>(R.id.uncompleted_modules_rv)?.layoutManager = linearLayoutManager

    }

    /**
     * Only a parentType of exactly "galveVan" swaps the student text; any other value keeps the
     * layout's text.
     */
    private fun updateStudentText() {
        if (parentType == "galveVan")
            view?.findViewById<TextView>(R.id.student_tv)?.text =
                getString(com.dornerio.tbapp.resource_module.R.string.toppers_finish)
    }

    private fun setupClickListeners() {
        view!!.findViewById<MaterialButton>(R.id.continue_learning_btn).setOnClickListener {
            onContinueLearningClicked(it)
        }
        view!!.findViewById<TextView>(R.id.will_complete_later_tv).setOnClickListener {
            onWillCompleteLaterClicked(it)
        }
        view!!.findViewById<TextView>(R.id.mark_complete_tv).setOnClickListener {
            onMarkCompleteClicked(it)
        }

    }

    /**
     * Unlike the other two buttons, this one only closes the dialog and leaves the host activity
     * running after asking the shared view model to start loading.
     */
    private fun onContinueLearningClicked(view: View) {
        lessonsExploreSharedViewModel.startLoading()
        dismiss()
    }

    /**
     * The message is set before finish so the shared view model holds it as the activity closes.
     */
    private fun onWillCompleteLaterClicked(view: View) {
        lessonsExploreSharedViewModel.setMessage("WillCompleteLater")
        requireActivity().finish()
    }

    /**
     * The outcome does not come back here but through isUpdatingLiveData, handled by
     * handleCompletion.
     */
    private fun onMarkCompleteClicked(view: View) {
        sendCompleteAction()
    }


    private fun onRequestResultChanged(result: RequestResult<*>?) {
        handleStatus(result)
    }

    private fun onListResultChanged(result: RequestResult<*>?) {
        handleSuccessResult(result)
    }


    private fun onModulesChanged(list: List<Any>?) {
        submitLessons(list)
    }

    private fun onCountChanged(integer: Int?) {
        updateRemainingCount(integer)
    }

    private fun onClickTagChanged(str: String) {
        handleClickTag(str)
    }

    private fun onCompletionChanged(isCompleted: Boolean) {
        handleCompletion(isCompleted)
    }

    /**
     * The emitted value is ignored; any emission reloads the entities.
     */
    private fun onRefreshChanged(flag: String?) {
        refreshModules()
    }

    /**
     * Clearing the adapter first makes the new list replace the previous contents outright.
     */
    private fun submitLessons(list: List<Any>?) {
        adapterLesson.submitList(null)
        adapterLesson.submitList(list)
    }

    /**
     * Only a Success whose data is a MutableList is used; loading, error and other data shapes are
     * ignored here, since handleStatus covers request status.
     */
    private fun handleSuccessResult(result: RequestResult<*>?) {
        when (result) {
            is RequestResult.Success<*> -> {
                val data = result.data
                if (data is MutableList<*>) {
                    parseData(data as MutableList<Any>)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Null or 0 leaves the counter text as it was; 1 uses the singular string, and any other value
     * fills the template, for example 3 replaces "{count}" with "3".
     */
    private fun updateRemainingCount(integer: Int?) {
        if (integer != null && integer != 0) {
            if (integer == 1) {
                view!!.findViewById<TextView>(R.id.count_tv).text =
                    getString(com.dornerio.tbapp.resource_module.R.string.one_activity_left)
            } else {
                val strResult = getString(com.dornerio.tbapp.resource_module.R.string.activities_left_count)
                val finalString = strResult.replace("{count}", integer.toString())
                view!!.findViewById<TextView>(R.id.count_tv).text = finalString
            }
        }
    }

    /**
     * A successful lesson request only chains the two follow-up loads; their results arrive
     * through lessonCountLiveData and moduleListLiveData.
     */
    private fun handleStatus(result: RequestResult<*>?) {
        when (result) {
            is RequestResult.Loading -> {
                showLoading()
            }
            is RequestResult.Success -> {
                getLiveCoursesViewModel().loadLessonCount()
                getLiveCoursesViewModel().loadModuleList()
            }
            is RequestResult.Error -> {
                hideLoading()
                Common.showLongToast(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.something_went_wrong))
            }
            else -> {
            }
        }
    }

    /**
     * The current module id is stored in the shared view model before routing, so it is set even
     * for a tag matching no branch; a null module id throws here.
     */
    private fun handleClickTag(str: String) {
        lessonsExploreSharedViewModel.setEntityId(
            getLiveCoursesViewModel().purchasedCourseLiveData.getModuleId()!!,
        )
        when (str) {
            LessonActionKeys.KEY_CACHE -> openCourseVideo()
            LessonActionKeys.KEY_NOTES -> openNotes()
            LessonActionKeys.KEY_COURSE_PRACTICE -> openCytaNo()
            LessonActionKeys.KEY_TEST_ATTEMPT -> openTestAttempt()
            LessonActionKeys.KEY_TEST_QUESTIONS -> openTestQuestions()
            LessonActionKeys.KEY_COURSE_PRACTICE_QUESTIONS -> openCytaNoQuestions()
            LessonActionKeys.KEY_TEST_ANALYSIS -> openTestAnalysis()
            LessonActionKeys.KEY_REATTEMPT -> openReattempt()

        }
    }

    /**
     * On success the host is told, the dialog closes and the activity finishes; on failure only a
     * toast is shown and the dialog stays open for another try.
     */
    private fun handleCompletion(isCompleted: Boolean) {
        if (isCompleted) {
            lessonsExploreSharedViewModel.setMessage("MarkAsComplete")
            Common.showLongToast(
                requireContext(),
                requireContext().getString(com.dornerio.tbapp.resource_module.R.string.lesson_marked_completed)
            )
            dismiss()
            requireActivity().finish()
        } else {
            Common.showLongToast(
                requireContext(),
                requireContext().getString(com.dornerio.tbapp.resource_module.R.string.unable_to_mark_complete)
            )
        }
    }

    /**
     * Results come back through entitiesLiveData and go straight to submitLessons, so list height
     * and the last-entity flag are not recomputed on this path.
     */
    private fun refreshModules() {
        getLiveCoursesViewModel().loadEntities()
    }

    /**
     * Sends "complete" for course lessons only; for masterclass lessons the tap does nothing.
     */
    private fun sendCompleteAction() {
        if (!isMasterclass)
            getLiveCoursesViewModel().updateLessonStatus("complete", lessonId, courseId)
    }


    /**
     * Transparent background lets the layout's own shape show through the full-screen window.
     */
    private fun setupDialogWindow() {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * Loading is hidden first, then the list is prepared, sized and submitted, so the size used
     * for the height is that of the list actually shown.
     */
    private fun parseData(data: MutableList<Any>) {
        hideLoading()
        val list = markLastEntity(data)
        updateListHeight(list.size)
        attachScrollListener()
        submitLessons(list)
    }

    // Flags the last module as the last entity and keeps it at the end of the list
    private fun markLastEntity(list: MutableList<Any>): MutableList<Any> {
        // Only the final element is examined, and only when it is a ModuleItemViewType; the input
        // list itself is changed and returned, and an empty list comes back unchanged.
        val newList: MutableList<Any> = mutableListOf()
        for (i in 0 until list.size) {
            if (i == list.size - 1) {
                val item = list[i]
                if (item is ModuleItemViewType) {
                    item.getPurchasedCourseModuleBundle()?.setLastEntity(true)
                    list.removeAt(i)
                    list.add(item)
                }
            }
        }
        return list
    }

    /**
     * More than 4 items caps the list at 304dp and shows the overlay that hints at more content;
     * otherwise the height is 79dp per item, e.g. 3 items give 237dp and 0 items give 0.
     */
    private fun updateListHeight(size: Int) {
        if (size > 4) {
            view!!.findViewById<RecyclerView>(R.id.uncompleted_modules_rv).layoutParams.height = DimenConverter.dpToPx(304)
            view!!.findViewById<View>(R.id.transparent_view).visibility = View.VISIBLE
        } else {
            view!!.findViewById<RecyclerView>(R.id.uncompleted_modules_rv).layoutParams.height = DimenConverter.dpToPx(size * 79)
        }
        // Needed so the changed height is applied to the already laid-out view.
        view!!.findViewById<RecyclerView>(R.id.uncompleted_modules_rv).requestLayout()
    }

    /**
     * canScrollVertically(1) being false means the bottom is reached; once scrolling settles there
     * the overlay is hidden, and this listener never shows it again.
     */
    private fun attachScrollListener() {
        view!!.findViewById<RecyclerView>(R.id.uncompleted_modules_rv).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val lastItemVisible =
                        !view!!.findViewById<RecyclerView>(R.id.uncompleted_modules_rv).canScrollVertically(
                            1
                        )
                    if (lastItemVisible && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        view!!.findViewById<View>(R.id.transparent_view).visibility = View.GONE
                    }
                }
            }
        )
    }

    private fun hideLoading() {
        // Loading ends here, when a module list arrives or the lesson details request fails, and
        // not when the lesson details succeed.
        view!!.findViewById<MaterialCardView>(R.id.practice_item_cv).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.progress_bar).visibility = View.GONE
    }

    /**
     * Hides the content card while the spinner shows; hideLoading reverses both.
     */
    private fun showLoading() {
        view!!.findViewById<MaterialCardView>(R.id.practice_item_cv).visibility = View.GONE
        view!!.findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
    }

    /**
     * The dialog is dismissed before starting the activity; the bundle's parentType is filled with
     * the course id, courseType with this dialog's parentId and originType with its parentType,
     * while the LessonBundle carries the dialog's own ids.
     */
    private fun openCytaNo() {
        dismiss()
        val purchasedCourseBundle = CytaNoNewBundle(
            courseId = getLiveCoursesViewModel().purchasedCourseLiveData.getCourseId() ?: "",
            moduleId = getLiveCoursesViewModel().purchasedCourseLiveData.getModuleId() ?: "",
            quizId = null,
            parentId = null,
            moduleName = getLiveCoursesViewModel().purchasedCourseLiveData.getCourseName() ?: "",
            lessonAttempt = true,
            parentType = getLiveCoursesViewModel().purchasedCourseLiveData.getCourseId() ?: "",
            isMasterclass = this.isMasterclass,
            courseType = this.parentId,
            originType = this.parentType
        )
        CytaNoActivity.startWithLesson(
            context = requireContext(), cytaNoNewBundle = purchasedCourseBundle, shouldShow = false,
            lessonBundle = LessonBundle(lessonId, courseId, parentId, parentType, isMasterclass)
        )
    }

    /**
     * A null module id throws here, while a null course id becomes "".
     */
    private fun openCytaNoQuestions() {
        dismiss()
        val purchasedCourseBundle = CytaNoNewBundle(
            courseId = getLiveCoursesViewModel().purchasedCourseLiveData.getCourseId() ?: "",
            moduleId = getLiveCoursesViewModel().purchasedCourseLiveData.getModuleId()!!,
            quizId = null,
            parentId = null,
            moduleName = null
        )
        CytaNoActivity.start(requireContext(), purchasedCourseBundle)
    }

    /**
     * Course lessons pass the second course id as both parent_id and tempCourseId plus the premium
     * flag; masterclass lessons pass the dialog's own parentId and mark the source as a
     * masterclass.
     */
    private fun openTestAttempt() {
        dismiss()
        if (!isMasterclass) {
            val testAttemptIntent = Intent(context, TestAttemptActivity::class.java).apply {
                putExtra("test_id",
                          getLiveCoursesViewModel().purchasedCourseLiveData.getModuleId()!!)
                putExtra("is_quiz", true)
                putExtra("parent_type", parentType)
                putExtra("parent_id",
                          getLiveCoursesViewModel().purchasedCourseLiveData.getSecondCourseId())
                putExtra("from", "Quiz Analysis")
                putExtra("tempCourseId",
                          getLiveCoursesViewModel().purchasedCourseLiveData.getSecondCourseId())
                putExtra("is_from_premium_course", isFromPremiumCourse)
                putExtra("is_from_lesson", true)
                putExtra("lesson_id", lessonId)
            }
            context?.startActivity(testAttemptIntent)
        } else {
            val testAttemptIntent = Intent(context, TestAttemptActivity::class.java).apply {
                putExtra("test_id",
                          getLiveCoursesViewModel().purchasedCourseLiveData.getModuleId()!!)
                putExtra("is_quiz", true)
                putExtra("parent_type", parentType)
                putExtra("parent_id", parentId)
                putExtra("from", "Quiz Analysis")
                putExtra("is_from_lesson", true)
                putExtra("is_from_masterclass", true)
                putExtra("lesson_id", lessonId)
            }
            context?.startActivity(testAttemptIntent)
        }
    }

    /**
     * Nothing opens when the context or module id is null; a null module name throws.
     */
    private fun openReattempt() {
        dismiss()
        context?.let {
            getLiveCoursesViewModel().purchasedCourseLiveData.getModuleId()?.let { moduleId ->
                QuestionsReattemptActivity.start(
                    it,
                    moduleId,
                    getLiveCoursesViewModel().purchasedCourseLiveData.getModuleName()!!,
                    "",
                    BaseUiModule.localeManager.getChannel(),
                    isQuiz = true, getLiveCoursesViewModel().purchasedCourseLiveData.getSecondCourseId()
                )
            }
        }
    }

    /**
     * Both paths need non-null module and course ids; masterclass lessons add parent id and type,
     * course lessons add course id.
     */
    private fun openTestQuestions() {
        dismiss()
        val starterIntent = Intent(context, TestQuestionsActivity::class.java).apply {
            putExtra("test_id", getLiveCoursesViewModel().purchasedCourseLiveData.getModuleId()!!)
            putExtra("test_activity_exam", getLiveCoursesViewModel().purchasedCourseLiveData.getCourseId()!!)
            putExtra("from", "Live Courses Notes")
            putExtra("lesson_id", lessonId)
            putExtra("is_from_lessons", true)
            if (isMasterclass) {
                putExtra("parent_id", parentId)
                putExtra("parent_type", parentType)
            } else {
                putExtra("course_id", courseId)
            }
        }
        context?.startActivity(starterIntent)
    }

    private fun openTestAnalysis() {
        dismiss()
        TestAnalysis2Activity.start(requireContext(), getLiveCoursesViewModel().purchasedCourseLiveData.getModuleId()!!)
    }

    /**
     * Course lessons open notes by course and module; masterclass lessons open them by entity id
     * and parent, with isPaid passed as the premium-masterclass flag.
     */
    private fun openNotes() {
        dismiss()
        if (!isMasterclass) {
            IxbeVexNotesActivity.start(
                context = requireContext(),
                courseId = getLiveCoursesViewModel().purchasedCourseLiveData.getCourseId()!!,
                moduleId = getLiveCoursesViewModel().purchasedCourseLiveData.getModuleId()!!,
                lessonId = lessonId,
                moduleName = getLiveCoursesViewModel().purchasedCourseLiveData.getModuleName(),
                courseName = getLiveCoursesViewModel().purchasedCourseLiveData.getCourseName(),
                isDemo = getLiveCoursesViewModel().purchasedCourseLiveData.isDemo()
            )
        } else {
            IxbeVexNotesActivity.startWithOptions(
                context = requireContext(),
                entityId = getLiveCoursesViewModel().purchasedCourseLiveData.getModuleId()!!,
                lessonId = lessonId,
                parentType = parentType,
                parentId = parentId,
                entityName = getLiveCoursesViewModel().purchasedCourseLiveData.getModuleName(),
                isFromPremiumMasterclass = isPaid
            )
        }
    }

    /**
     * For course lessons lessonId is passed as entitySlug; for masterclass lessons the module id
     * is the slug and lessonId is passed as courseId.
     */
    private fun openCourseVideo() {
        dismiss()
        if (!isMasterclass) {
            CourseVideoActivity.start(
                context = requireContext(),
                courseId = getLiveCoursesViewModel().purchasedCourseLiveData.getCourseId()!!,
                moduleId = getLiveCoursesViewModel().purchasedCourseLiveData.getModuleId()!!,
                entitySlug = lessonId,
                courseName = getLiveCoursesViewModel().purchasedCourseLiveData.getCourseName()!!,
                isFromPremiumMasterclass = isPaid
            )
        } else
            CourseVideoActivity.startPremium(
                context = requireContext(), entitySlug = getLiveCoursesViewModel().purchasedCourseLiveData.getModuleId()!!,
                parentId = parentId, parentType = parentType, courseId = lessonId,
                entityName = getLiveCoursesViewModel().purchasedCourseLiveData.getCourseName() ?: "",
                isFromPremiumMasterclass = isPaid
            )
    }

    companion object {

        private const val MODULE_LIST = "module_list"

        /**
         * Params are stored under MODULE_LIST, the key readArguments reads, and as fragment
         * arguments they are restored when the fragment is recreated.
         */
        fun newInstance(entitiesLeftDialogParams: EntitiesLeftDialogParams): EntitiesLeftDialog {
            val args = Bundle()
            args.putParcelable(MODULE_LIST, entitiesLeftDialogParams)
            val fragment = EntitiesLeftDialog()
            fragment.arguments = args
            return fragment
        }

    }


}
