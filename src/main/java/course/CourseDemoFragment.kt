package course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.Constants
import app.course.CourseDemoAdapter
import app.course.CourseDemoViewModel
import app.course.CourseViewModel
import app.course.CourseViewModelFactory
import app.utils.ToastUtils
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.CourseDemoBundle
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import com.dornerio.tbapp.network.RequestResult

/**
 * The free demo of a course: its demo modules, loaded by the course's CourseViewModel and shown by
 * CourseDemoAdapter, with CourseDemoViewModel taking the taps. A demo module opens in the course
 * video screen (classes and videos) or in the module state screen (practice, quizzes, notes and
 * tests). Demo modules have no section, so they open under the "Free Demo" name. Rows of a course
 * that is not bought show locked when they are not free.
 */
class CourseDemoFragment : BaseFragment() {

    companion object {
        private const val COURSE_DEMO_BUNDLE = "course_demo_bundle"
        private const val IS_PURCHASED = "is_purchased"

        fun newInstance(courseDemoBundle: CourseDemoBundle, isPurchased: Boolean = false): CourseDemoFragment {
            val fragment = CourseDemoFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(COURSE_DEMO_BUNDLE, courseDemoBundle)
                putBoolean(IS_PURCHASED, isPurchased)
            }
            return fragment
        }
    }

    private lateinit var courseDemoBundle: CourseDemoBundle
    private lateinit var courseViewModel: CourseViewModel
    private lateinit var courseDemoViewModel: CourseDemoViewModel
    private lateinit var adapter: CourseDemoAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_course_demo, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        courseDemoBundle = requireArguments().getParcelable(COURSE_DEMO_BUNDLE)!!
        val courseId = courseDemoBundle.product.id
        courseViewModel = ViewModelProvider(this, CourseViewModelFactory(resources, courseId))
            .get(CourseViewModel::class.java)
        courseDemoViewModel = ViewModelProvider(this).get(CourseDemoViewModel::class.java)
        adapter = CourseDemoAdapter(requireContext(), courseDemoViewModel, !requireArguments().getBoolean(IS_PURCHASED))
        view.findViewById<RecyclerView>(R.id.course_demo_rv).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@CourseDemoFragment.adapter
        }
        courseViewModel.getModuleList.observe(viewLifecycleOwner) { result -> onModuleListResult(result) }
        courseDemoViewModel.clickTag.observe(viewLifecycleOwner) { tag -> onDemoModuleClicked(tag) }
        courseViewModel.loadModuleListFor(courseId, false)
    }

    private fun onModuleListResult(result: RequestResult<Any>) {
        val progress = requireView().findViewById<ProgressBar>(R.id.course_demo_progress)
        when (result) {
            is RequestResult.Loading -> progress.visibility = View.VISIBLE
            is RequestResult.Success -> {
                progress.visibility = View.GONE
                (result.data as? ModuleListViewType)?.let { adapter.submitList(ArrayList(it.moduleList)) }
            }
            is RequestResult.Error -> {
                progress.visibility = View.GONE
                ToastUtils.showToast(requireContext(), result.error.message)
            }
        }
    }

    /** A tag that names no module kind opens nothing. */
    private fun onDemoModuleClicked(clickTag: String?) {
        val clicked = courseDemoViewModel.getClickedModuleBundle()
        val productName = courseDemoBundle.product.titles
        when (clickTag) {
            Constants.LIVE_CLASS_MODULE_TYPE,
            Constants.DOUBT_CLASS_MODULE_TYPE,
            Constants.VIDEO_MODULE_TYPE,
            Constants.RECORDED_VIDEO_MODULE_TYPE -> CourseVideoActivity.start(
                requireContext(), clicked.courseId, clicked.moduleId, true, "from_module_list",
                productName, "not_available", productName, "Free Demo",
                isSkillCourse = courseDemoBundle.isSkillCourse, isDalteVia = courseDemoBundle.isDalteVia
            )
            Constants.COURSE_PRACTICE_MODULE_TYPE_NOT_FORCED -> openModuleState("Practice", clicked.moduleId, clicked.courseId, productName)
            Constants.QUIZ_ATTEMPT_MODULE_TYPE,
            Constants.QUIZ_MODULE_TYPE,
            Constants.SCHEDULED_QUIZ_MODULE_TYPE -> openModuleState("Quiz", clicked.moduleId, clicked.courseId, productName)
            Constants.NOTES_MODULE_TYPE -> openModuleState("Notes", clicked.moduleId, clicked.courseId, productName)
            Constants.TEST_MODULE_TYPE,
            Constants.TEST_QUESTIONS_MODULE_TYPE,
            Constants.SCHEDULED_TEST_MODULE_TYPE -> openModuleState("Test", clicked.moduleId, clicked.courseId, productName)
        }
    }

    private fun openModuleState(moduleType: String, moduleId: String?, courseId: String?, productName: String?) {
        ModuleStateHandlingActivity.start(
            requireContext(), moduleType, moduleId, courseId, "from_module_list",
            "Free Demo", "not_available", productName, courseDemoBundle.isDalteVia
        )
    }
}
