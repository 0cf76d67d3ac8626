/*
 * Shows a course's demo modules in a vertical list fed by CourseViewModel's module-list result,
 * and turns row taps into screen launches. All input comes from the arguments bundle written by
 * newInstance and read afresh by two getters. onViewCreated builds both view models, the adapter
 * and its layout, then registers the observers before asking for the module list. A tap reaches
 * the fragment as a clickTag change on CourseDemoViewModel; openModule then reads the clicked
 * bundle and picks the video or module screen.
 */
package coursedemo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.Constants
import app.course.CourseDemoAdapter
import app.course.CourseDemoViewModel
import app.course.CourseViewModel
import app.course.CourseViewModelFactory
import bindings.DemoModulesBinding
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.models.CourseDemoBundle
import com.dornerio.tbapp.models.unpurchasedModuleList.UnpurchasedCourseModuleListBundle
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import com.dornerio.tbapp.network.RequestResult

/**
 * A course's free demo: the demo modules of the bundle's product, in date order, each opening its
 * module. Locked, the rows are drawn as not yet open to the student.
 */
class CourseDemoFragment : Fragment() {

    private lateinit var binding: DemoModulesBinding
    private lateinit var courseViewModel: CourseViewModel
    private lateinit var courseDemoViewModel: CourseDemoViewModel
    private lateinit var adapter: CourseDemoAdapter

    /**
     * Read from the arguments on each access. requireArguments throws if none were set, and the !!
     * throws if this key is missing, so create the fragment through newInstance.
     */
    private val demoBundle: CourseDemoBundle
        get() = requireArguments().getParcelable(ARG_DEMO_BUNDLE)!!

    private val isLocked: Boolean
        get() = requireArguments().getBoolean(ARG_IS_LOCKED, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DemoModulesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val courseId = demoBundle.product.id
        // Scoped to this fragment; the factory receives the resources and the course id.
        courseViewModel = ViewModelProvider(this, CourseViewModelFactory(resources, courseId)).get(CourseViewModel::class.java)
        courseDemoViewModel = ViewModelProvider(this).get(CourseDemoViewModel::class.java)
        adapter = CourseDemoAdapter(requireContext(), courseDemoViewModel, isLocked)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // Only successful results reach the list, and any other result keeps what is shown. toList
        // hands ListAdapter a new list, since submitting the same list instance again is ignored.
        courseViewModel.getModuleList.observe(viewLifecycleOwner, Observer { result ->
            if (result is RequestResult.Success) {
                adapter.submitList((result.data as ModuleListViewType).moduleList.toList())
            }
        })
        // The emitted value is not used; the clicked module's bundle is read back from the view
        // model.
        courseDemoViewModel.clickTag.observe(viewLifecycleOwner, Observer {
            openModule(courseDemoViewModel.getClickedModuleBundle())
        })
        courseViewModel.loadModuleListFor(courseId, false)
    }

    /** A demo row was tapped: classes and videos open the video screen, the rest their module screen. */
    private fun openModule(bundle: UnpurchasedCourseModuleListBundle) {
        // A row without a module id opens nothing.
        if (bundle.moduleId == null) return
        val product = demoBundle.product
        // An empty course id on the row falls back to the demo product's id.
        val courseId = bundle.courseId.ifEmpty { product.id }
        // Live, doubt, video and recorded-video modules open the video player. Every other type
        // goes to the module screen with its click tag.
        when (bundle.clickTag) {
            Constants.LIVE_CLASS_MODULE_TYPE,
            Constants.DOUBT_CLASS_MODULE_TYPE,
            Constants.VIDEO_MODULE_TYPE,
            Constants.RECORDED_VIDEO_MODULE_TYPE -> CourseVideoActivity.start(
                requireContext(),
                courseId,
                bundle.moduleId,
                true,
                INSTANCE_FROM,
                product.titles,
                DEMO_SECTION_ID,
                product.titles,
                DEMO_SECTION_NAME,
                isSkillCourse = demoBundle.isSkillCourse,
                isDalteVia = demoBundle.isDalteVia
            )
            else -> ModuleStateHandlingActivity.start(
                requireContext(),
                bundle.clickTag,
                bundle.moduleId,
                courseId,
                INSTANCE_FROM,
                DEMO_SECTION_NAME,
                DEMO_SECTION_ID,
                product.titles,
                demoBundle.isDalteVia,
                demoBundle.goalId
            )
        }
    }

    companion object {
        private const val ARG_DEMO_BUNDLE = "courseDemoBundle"
        private const val ARG_IS_LOCKED = "isLocked"

        /** Demo modules have no section: they go out under these. */
        private const val DEMO_SECTION_ID = "not_available"
        private const val DEMO_SECTION_NAME = "Free Demo"
        private const val INSTANCE_FROM = "from_module_list"

        /**
         * isLocked defaults to false, which the getter also assumes when the key is absent.
         */
        fun newInstance(demoBundle: CourseDemoBundle, isLocked: Boolean = false): CourseDemoFragment =
            CourseDemoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_DEMO_BUNDLE, demoBundle)
                    putBoolean(ARG_IS_LOCKED, isLocked)
                }
            }
    }
}
