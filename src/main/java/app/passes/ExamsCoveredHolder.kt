/*
 * Inflates the exams-covered row through data binding in create, and on bind writes a supergroup's
 * title into it.
 */
package app.passes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemExamsCoveredListBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.misc.SuperGroup

/** A row of the exam groups that the passes cover: the group's title. */
class ExamsCoveredHolder(
    var context: Context,
    private val binding: ItemExamsCoveredListBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object FACTORY {
        /**
         * create inflates this layout resource, which is also exposed on the companion for
         * callers.
         */
        val layoutRes = R.layout.item_exams_covered_list

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ExamsCoveredHolder {
            val binding = DataBindingUtil.inflate<ItemExamsCoveredListBinding>(
                inflater, layoutRes, parent, false
            )
            return ExamsCoveredHolder(context, binding)
        }
    }

    fun bind(superGroup: SuperGroup) {
        binding.examsCoveredTitle.text = superGroup.title
    }
}
