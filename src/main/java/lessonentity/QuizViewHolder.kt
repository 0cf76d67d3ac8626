/*
 * Shows a skipped quiz as a titled row in the list of a lesson's remaining entities. create
 * inflates the row's layout into its binding and wraps it in a holder. The view is left unattached
 * because the RecyclerView attaches rows itself. bind then fills in the title and wires a tap on
 * the item layout to the listener's onModuleClicked.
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
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType
import bindings.LessonsSkippedEntityQuizBinding

/**
 * A skipped quiz in the list of a lesson's entities left to do; a tap opens its module.
 */
class QuizViewHolder(
    context: Context,
    private val binding: LessonsSkippedEntityQuizBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clickListener: ItemClickListener, quizItemViewType: QuizItemViewType) {
        binding.tvTitle.text = quizItemViewType.getTitle(itemView.context)
        // Set on every bind, so a reused row is enabled whatever state it was left in.
        binding.root.isEnabled = true
        binding.itemLayout.setOnClickListener { onClick(clickListener, quizItemViewType, it) }
    }

    companion object {

        private val layoutRes = R.layout.lessons_skipped_entity_quiz

        fun getLayoutRes() = layoutRes

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): QuizViewHolder =
            DataBindingUtil.inflate<LessonsSkippedEntityQuizBinding>(inflater, getLayoutRes(), parent, false).let { binding ->
                QuizViewHolder(context, binding)
            }

        private fun onClick(
            clickListener: ItemClickListener,
            quizItemViewType: QuizItemViewType,
            view: View
        ) {
            // The item must carry a module bundle. If the bundle is null, !! throws a
            // NullPointerException at tap time.
            clickListener.onModuleClicked(quizItemViewType.purchasedCourseModuleBundle!!)
        }

    }

}
