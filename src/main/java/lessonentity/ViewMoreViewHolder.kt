/*
 * A "view more" row that carries no data. create inflates its layout without attaching it to the
 * parent, and bind makes the whole root forward taps to the ItemClickListener's
 * onViewMoreItemViewTypeClicked.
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
import bindings.LessonEntitiesSkippedViewMoreBinding

class ViewMoreViewHolder(
    context: Context,
    private val binding: LessonEntitiesSkippedViewMoreBinding
): RecyclerView.ViewHolder(binding.root){


    fun bind(clickListener: ItemClickListener) {
        // The handler is replaced on each bind, so a recycled holder reports to the most recently
        // passed listener.
        binding.root.setOnClickListener {onClick(clickListener, it)}
    }

    companion object {

        private val layoutRes = R.layout.lesson_entities_skipped_view_more

        fun layoutResId() = layoutRes

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): ViewMoreViewHolder =
            DataBindingUtil.inflate<LessonEntitiesSkippedViewMoreBinding>(inflater, layoutResId(), parent, false).let {binding ->
                ViewMoreViewHolder(context,binding)
            }

        private fun onClick(clickListener: ItemClickListener, view: View) {
            clickListener.onViewMoreItemViewTypeClicked()
        }

    }

}
