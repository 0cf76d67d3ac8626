/*
 * Row for a skipped test among a lesson's remaining entities. The companion's create inflates
 * lessons_skipped_entity_test without attaching it to the parent and wraps the binding. bind
 * writes the title, resolved with the row's own context, and sets a click on itemLayout that
 * passes the item's module bundle to the listener.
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
import com.dornerio.tbapp.models.viewType.TestItemViewType
import bindings.LessonsSkippedEntityTestBinding

/**
 * A skipped test in the list of a lesson's entities left to do; a tap opens its module.
 */
class TestViewHolder(
    context: Context,
    private val binding: LessonsSkippedEntityTestBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clickListener: ItemClickListener, testItemViewType: TestItemViewType) {
        binding.tvTitle.text = testItemViewType.getTitle(itemView.context)
        // Re-enabled on each bind because RecyclerView reuses holders across items.
        binding.root.isEnabled = true
        binding.itemLayout.setOnClickListener { onClick(clickListener, testItemViewType, it) }
    }

    companion object {

        private val layoutRes = R.layout.lessons_skipped_entity_test

        fun getLayoutRes() = layoutRes

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): TestViewHolder =
            DataBindingUtil.inflate<LessonsSkippedEntityTestBinding>(inflater, getLayoutRes(), parent, false).let { binding ->
                TestViewHolder(context, binding)
            }

        private fun onClick(
            clickListener: ItemClickListener,
            testItemViewType: TestItemViewType,
            view: View
        ) {
            // The bundle must be non-null when the row is tapped, or the assertion throws a
            // NullPointerException.
            clickListener.onModuleClicked(testItemViewType.purchasedCourseModuleBundle!!)
        }

    }

}
