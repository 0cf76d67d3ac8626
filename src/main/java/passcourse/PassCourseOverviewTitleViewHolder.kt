package passcourse

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.passCourse.PassCourseOverviewTitle
import selectbinding.ItemPassCourseOverviewTitleBinding

/** The heading row of a pass course's overview list. */
class PassCourseOverviewTitleViewHolder(private val binding: ItemPassCourseOverviewTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    // The row's layout is a bare frame; the title text view is added to it once.
    private val titleView: TextView = TextView(binding.root.context).also {
        (binding.root as FrameLayout).addView(it)
    }

    fun bind(item: PassCourseOverviewTitle) {
        titleView.text = item.title
    }

    companion object {
        val layoutRes = R.layout.item_pass_course_overview_title

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): PassCourseOverviewTitleViewHolder {
            val binding: ItemPassCourseOverviewTitleBinding = DataBindingUtil.inflate(inflater, layoutRes,
                viewGroup, false)
            return PassCourseOverviewTitleViewHolder(binding)
        }
    }
}
