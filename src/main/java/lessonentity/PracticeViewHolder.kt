/*
 * Shows the title of a PracticeModuleItemViewType entry and turns taps into module clicks on an
 * ItemClickListener. The parameter named notesItemViewType holds that practice item. Each bind
 * enables the root and replaces the tap handler, so a recycled holder reports only the item it was
 * bound to most recently.
 */
package lessonentity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import listeners.ItemClickListener
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.PracticeModuleItemViewType
import bindings.LessonsSkippedEntityPracticeBinding

class PracticeViewHolder(
    context: Context,
    private val binding: LessonsSkippedEntityPracticeBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clickListener: ItemClickListener, notesItemViewType: PracticeModuleItemViewType) {
        binding.tvTitle.text = notesItemViewType.getTitle(itemView.context)
        // The root is enabled again on every bind, whatever state it had before.
        binding.root.isEnabled = true
        binding.itemLayout.setOnClickListener { onClick(clickListener, notesItemViewType, it) }
    }

    companion object {

        private val layoutRes = R.layout.lessons_skipped_entity_practice

        fun layoutResId() = layoutRes

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): PracticeViewHolder =
            DataBindingUtil.inflate<LessonsSkippedEntityPracticeBinding>(inflater, layoutResId(), parent, false).let { binding ->
                PracticeViewHolder(context, binding)
            }

        private fun onClick(
            clickListener: ItemClickListener,
            notesItemViewType: PracticeModuleItemViewType,
            view: View
        ) {
            // The bundle is force-unwrapped here, so a null purchasedCourseModuleBundle throws at
            // tap time rather than at bind time.
            clickListener.onModuleClicked(notesItemViewType.purchasedCourseModuleBundle!!)
        }

    }

}
