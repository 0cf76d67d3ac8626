/*
 * Reads the section's ids, names and flags from the intent, builds a PurchasedModuleListViewModel
 * and a list adapter, and asks the view model for the section's module list. Results come back
 * through the view model's LiveData. The list result drives the progress bar and the adapter, and
 * a click tag combined with the view model's current module picks the screen to open. A lesson
 * sub-module click goes to LessonModuleLauncher, and a flag shows a coming-soon toast. The
 * companion's starters build the intent these extras are read from, and the result variants use
 * REQUEST_CODE.
 */
package com.dornerio.tbapp.android.modulelist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.course.navigation.LessonModuleLauncher
import app.download.LessonActionKeys
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.moduleList.ModuleListBundle
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseSectionBundle
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import com.dornerio.tbapp.network.RequestResult

/**
 * The modules of one section of a bought course, opened from its schedule or dashboard with the
 * section's ModuleListBundle and the section's PurchasedCourseSectionBundle. A tapped module opens
 * by its click tag: classes and videos in the course video screen, lessons in the lesson screen,
 * and notes, practice, quizzes and tests through the module state screen, which decides whether
 * they can be opened yet. A tapped lesson sub-module opens through LessonModuleLauncher.
 */
class ModuleListActivity : BaseActivity() {

    /**
     * When the intent carries no list bundle, readExtras uses an empty ModuleListBundle, so this
     * is always set afterwards.
     */
    private lateinit var moduleListBundle: ModuleListBundle
    /**
     * These strings start empty and are overwritten by readExtras before any other step reads
     * them.
     */
    private var courseId = ""
    private var courseName = ""
    private var sectionId = ""
    private var sectionName = ""
    private var isSkillCourse = false
    /**
     * Read only from the intent, then passed on unchanged to each screen this activity opens.
     */
    private var isDalteVia = false
    private var goalId: String? = null
    private var goalTitle: String? = null

    private lateinit var viewModel: PurchasedModuleListViewModel
    private lateinit var adapter: ModuleListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_module_list)
        // Order matters: the extras are read before the toolbar title is set, and setupList
        // assigns the lateinit viewModel before observeViewModel and the fetch use it.
        readExtras()
        setupToolbar()
        setupList()
        observeViewModel()
        // The fetch runs after the observers are attached, so its Loading and result states reach
        // onModuleListResult.
        viewModel.getModuleList(courseId, sectionId, courseName, false)
    }

    /** The section's ids come from its section bundle; the bundle of the list fills any gap. */
    private fun readExtras() {
        moduleListBundle = intent.getParcelableExtra(MODULE_LIST_BUNDLE) ?: ModuleListBundle()
        // An extra written from the section bundle wins. When it is absent the list bundle's value
        // is used, and a null there becomes an empty string.
        courseId = intent.getStringExtra(PRODUCT_ID) ?: moduleListBundle.productId.orEmpty()
        courseName = intent.getStringExtra(PRODUCT_NAME) ?: moduleListBundle.courseName.orEmpty()
        sectionId = intent.getStringExtra(SECTION_ID) ?: moduleListBundle.sectionId.orEmpty()
        // The section name has no fallback; when it is empty, the toolbar shows the course name.
        sectionName = intent.getStringExtra(SECTION_NAME).orEmpty()
        // The extra, when present, overrides the list bundle's skill flag.
        isSkillCourse = intent.getBooleanExtra(IS_SKILL_COURSE, moduleListBundle.isSkillCourse)
        isDalteVia = intent.getBooleanExtra(IS_DALTE_VIA, false)
        goalId = intent.getStringExtra(GOAL_ID)
        goalTitle = intent.getStringExtra(GOAL_TITLE)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.module_list_toolbar)
        toolbar.title = sectionName.ifEmpty { courseName }
        toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupList() {
        // The factory supplies the application and resources, and ViewModelProvider returns the
        // same instance across configuration changes.
        viewModel = ViewModelProvider(this, ModuleListViewModelFactory(application, resources))
            .get(PurchasedModuleListViewModel::class.java)
        adapter = ModuleListAdapter(this, viewModel, null, viewModel)
        findViewById<RecyclerView>(R.id.module_list_rv).apply {
            layoutManager = LinearLayoutManager(this@ModuleListActivity)
            adapter = this@ModuleListActivity.adapter
        }
    }

    private fun observeViewModel() {
        viewModel.getModuleList.observe(this) { result -> onModuleListResult(result) }
        // The module opened is whatever purchasedCourseLiveData holds when the tag is delivered,
        // not a value carried with the tag.
        viewModel.clickTag.observe(this) { tag -> openModule(tag, viewModel.purchasedCourseLiveData) }
        viewModel.lessonModuleClickedEvent.observe(this) { clicked -> LessonModuleLauncher.launch(clicked, this) }
        viewModel.showComingSoonToast.observe(this) { show ->
            if (show) Toast.makeText(this, R.string.coming_soon, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onModuleListResult(result: RequestResult<Any>) {
        val progress = findViewById<ProgressBar>(R.id.module_list_progress)
        when (result) {
            is RequestResult.Loading -> progress.visibility = View.VISIBLE
            is RequestResult.Success -> {
                // The progress bar hides even when the data is not a ModuleListViewType; the list
                // is then left as it was. Otherwise a new list copied from the module list is
                // submitted.
                progress.visibility = View.GONE
                (result.data as? ModuleListViewType)?.let { adapter.submitList(ArrayList(it.moduleList)) }
            }
            is RequestResult.Error -> {
                progress.visibility = View.GONE
                // An error with no message still shows a toast, with empty text.
                Toast.makeText(this, result.error.message ?: "", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** A tag that names no module kind opens nothing. */
    private fun openModule(tag: String?, module: PurchasedCourseModuleBundle) {
        // A module without its own course id opens under the section's course.
        val moduleCourseId = module.courseId ?: courseId
        when (tag) {
            LessonActionKeys.selectLiveClassTag(), LessonActionKeys.liveClassTag(),
            LessonActionKeys.doubtClassTag(), LessonActionKeys.videoTag() ->
                CourseVideoActivity.start(
                    this, moduleCourseId, module.moduleId, true, "from_module_list", courseName,
                    sectionId, courseName, sectionName, isSkillCourse = isSkillCourse,
                    isDalteVia = isDalteVia, goalId = goalId, goalTitle = goalTitle
                )
            LessonActionKeys.lessonTag() ->
                LessonsExploreActivity.start(this, moduleCourseId, module.moduleId, isSkillCourse, isDalteVia)
            // Each module kind maps to the type string ModuleStateHandlingActivity receives.
            // Several tags per kind (module, attempt or questions, state) land on the same type.
            LessonActionKeys.notesTag() -> openModuleState("Notes", module, moduleCourseId)
            LessonActionKeys.practiceTag(), LessonActionKeys.practiceStateTag() ->
                openModuleState("Practice", module, moduleCourseId)
            LessonActionKeys.quizModuleTag(), LessonActionKeys.quizAttemptTag(), LessonActionKeys.quizStateTag() ->
                openModuleState("Quiz", module, moduleCourseId)
            LessonActionKeys.testModuleTag(), LessonActionKeys.testQuestionsTag(), LessonActionKeys.testStateTag() ->
                openModuleState("Test", module, moduleCourseId)
        }
    }

    private fun openModuleState(moduleType: String, module: PurchasedCourseModuleBundle, moduleCourseId: String) {
        ModuleStateHandlingActivity.start(
            this, moduleType, module.moduleId, moduleCourseId, "from_module_list",
            sectionName, sectionId, courseName, isDalteVia, goalId, goalTitle
        )
    }

    companion object {
        /**
         * Both result variants start with this code, so callers can match it when the result
         * returns.
         */
        const val REQUEST_CODE = 1207
        private const val MODULE_LIST_BUNDLE = "module_list_bundle"
        private const val PRODUCT_ID = "product_id"
        private const val PRODUCT_NAME = "product_name"
        private const val SECTION_ID = "section_id"
        private const val SECTION_NAME = "section_name"
        private const val IS_PREMIUM = "is_premium"
        private const val IS_SKILL_COURSE = "is_skill_course"
        private const val IS_DALTE_VIA = "isDalteVia"
        private const val GOAL_ID = "goal_id"
        private const val GOAL_TITLE = "goal_title"

        /**
         * Shared by all three starters. It always writes the list bundle and its skill flag, and
         * writes the section's ids, names and premium flag only when a section bundle is given.
         */
        private fun intent(
            context: Context,
            moduleListBundle: ModuleListBundle,
            sectionBundle: PurchasedCourseSectionBundle?,
        ): Intent {
            val intent = Intent(context, ModuleListActivity::class.java)
            intent.putExtra(MODULE_LIST_BUNDLE, moduleListBundle)
            intent.putExtra(IS_SKILL_COURSE, moduleListBundle.isSkillCourse)
            sectionBundle?.let {
                intent.putExtra(PRODUCT_ID, it.productId)
                intent.putExtra(PRODUCT_NAME, it.productName)
                intent.putExtra(SECTION_ID, it.sectionId)
                intent.putExtra(SECTION_NAME, it.sectionName)
                // A null premium flag on the section bundle is stored as false.
                intent.putExtra(IS_PREMIUM, it.getPremiumCourse() ?: false)
            }
            return intent
        }

        fun start(
            context: Context,
            moduleListBundle: ModuleListBundle,
            sectionBundle: PurchasedCourseSectionBundle?,
            isPremium: Boolean,
            isDalteVia: Boolean = false,
            goalTitle: String? = null,
            goalId: String? = null,
        ) {
            val intent = intent(context, moduleListBundle, sectionBundle)
            // Written after intent(), so the isPremium argument replaces the section bundle's
            // premium flag.
            intent.putExtra(IS_PREMIUM, isPremium)
            intent.putExtra(IS_DALTE_VIA, isDalteVia)
            intent.putExtra(GOAL_ID, goalId)
            intent.putExtra(GOAL_TITLE, goalTitle)
            // On Android, starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun startForResult(
            activity: Activity,
            moduleListBundle: ModuleListBundle,
            sectionBundle: PurchasedCourseSectionBundle?,
            isSkillCourse: Boolean,
        ) {
            val intent = intent(activity, moduleListBundle, sectionBundle)
            // Replaces the skill flag that intent() took from the list bundle. This variant sets
            // no isDalteVia, goal id or goal title, so readExtras gets false and nulls.
            intent.putExtra(IS_SKILL_COURSE, isSkillCourse)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        fun startForResultForSuper(
            activity: Activity,
            moduleListBundle: ModuleListBundle,
            sectionBundle: PurchasedCourseSectionBundle?,
            isDalteVia: Boolean,
            goalId: String?,
            goalTitle: String?,
        ) {
            val intent = intent(activity, moduleListBundle, sectionBundle)
            // Unlike startForResult, this variant leaves the skill flag as the list bundle's.
            intent.putExtra(IS_DALTE_VIA, isDalteVia)
            intent.putExtra(GOAL_ID, goalId)
            intent.putExtra(GOAL_TITLE, goalTitle)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
