package app.subjectwise

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.course.module.VideoDownloadViewModel
import app.search2.EmiAccessViewModel
import com.dornerio.tbapp.android.purchasedCourse.dashboard.PurchasedCourseDashboardAdapter
import com.dornerio.tbapp.android.purchasedCourse.dashboard.PurchasedCourseDashboardViewModel
import com.dornerio.tbapp.android.purchasedCourse.schedule.PurchasedCourseScheduleViewModel
import viewmodels.GenericViewModelFactory

/**
 * The dashboard list of a super (goal) course above its subject-wise schedule. Its rows are those
 * of a bought course's dashboard, built and bound by PurchasedCourseDashboardAdapter with the
 * activity's shared EMI view model; a super course is bought as part of its goal, so its rows
 * show as premium when isDalteVia is set. Sections tapped here carry the goal the course was
 * opened under, so the module list they open knows it.
 */
class SuperDashboardAdapter(
    context: Context,
    viewModel: PurchasedCourseDashboardViewModel,
    videoDownloadViewModel: VideoDownloadViewModel,
    purchasedCourseScheduleViewModel: PurchasedCourseScheduleViewModel,
    lifecycleOwner: LifecycleOwner,
    childFragmentManager: FragmentManager,
    isDalteVia: Boolean,
    goalId: String,
    goalTitle: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val rows = PurchasedCourseDashboardAdapter(
        isDalteVia,
        childFragmentManager,
        context,
        viewModel,
        videoDownloadViewModel,
        purchasedCourseScheduleViewModel,
        lifecycleOwner,
        ViewModelProvider(
            context as FragmentActivity,
            GenericViewModelFactory(EmiAccessViewModel::class) { EmiAccessViewModel(context.resources) }
        )[EmiAccessViewModel::class.java]
    )

    init {
        viewModel.sectionBundle.goalId = goalId
        viewModel.sectionBundle.goalTitle = goalTitle
    }

    /** The rows are diffed by the dashboard adapter; this list is redrawn once they are in. */
    fun submitList(list: List<Any>?) {
        rows.submitList(list) { notifyDataSetChanged() }
    }

    override fun getItemCount(): Int = rows.itemCount

    override fun getItemViewType(position: Int): Int = rows.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        rows.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        rows.onBindViewHolder(holder, position)
    }
}
