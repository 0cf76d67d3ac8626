/*
 * Backs a RecyclerView list of course sections. Items arrive through ListAdapter's submitted list
 * and are diffed by SectionDiffCallback. CourseSectionViewHolder.create builds each row, then its
 * bind call fills it. Every row gets the same constructor values.
 */
package coursesections

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.velviRa.UnpurchasedFilteredSubjectSections
import sectionholder.CourseSectionViewHolder

class CourseSectionsAdapter(private val sections: ArrayList<String>,
                            private val activity: FragmentActivity,
                            private val courseResponse: CourseResponse,
                            private val percentageCompleted: MutableList<Pair<String, Int?>>,
                            private val isEnabled: Boolean,
                            private val isLocked: Boolean,
                            private val goalId:String,
                            private val goalTitle:String
)

    : ListAdapter<Any, RecyclerView.ViewHolder>(SectionDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val current = getItem(position)
        // Every item must be an UnpurchasedFilteredSubjectSections and every holder a
        // CourseSectionViewHolder, or the casts throw ClassCastException. The row position is
        // passed along with the whole sections list and the progress pairs.
        return (holder as CourseSectionViewHolder).bind(current as UnpurchasedFilteredSubjectSections, position, sections,activity, courseResponse,percentageCompleted, isEnabled, isLocked, goalId, goalTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every row uses the same holder type.
        return CourseSectionViewHolder.create(LayoutInflater.from(parent.context), parent)
    }

}
