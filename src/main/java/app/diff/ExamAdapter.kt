package app.diff

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.course.module.SectionTitleViewHolder
import app.passes.bottomsheet.TestPassCouponViewModel
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.models.viewType.SectionTitleViewType
import enrolledcourses.CoursesAdapter

/**
 * The exam page rows: the exam's course sections, shown as the exam courses list shows them, each
 * headed by a section title whose "View all" posts the event the exam page opens the section with.
 * The pass view model, fragment manager and exam id are kept for the rows that open passes and
 * tests of this exam.
 */
class ExamAdapter(
    context: Context,
    val passViewModel: TestPassCouponViewModel,
    val fragmentManager: FragmentManager,
    val examId: String,
    fromScreen: String
) : CoursesAdapter(context, fromScreen) {

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is SectionTitleViewType) SectionTitleViewHolder.layoutId else super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == SectionTitleViewHolder.layoutId) {
            SectionTitleViewHolder.create(parent.context, LayoutInflater.from(parent.context), parent)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionTitleViewHolder) holder.bind(getItem(position) as SectionTitleViewType)
        else super.onBindViewHolder(holder, position)
    }

    private var onTestClick: ((Test) -> Unit)? = null

    fun setOnTestClickListener(listener: (Test) -> Unit) {
        onTestClick = listener
    }

    /** Opens a test of this exam through the listener the screen set; without one nothing happens. */
    fun onTestClicked(test: Test) {
        onTestClick?.invoke(test)
    }
}
