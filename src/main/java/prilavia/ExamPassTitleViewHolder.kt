/*
 * Binds a header row of a RecyclerView list: the factory inflates the exam pass title layout
 * through data binding, and bind fills its description text from a PrilaViaTitleHeader, falling
 * back to a fixed resource string when there is no student count.
 */
package prilavia

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.models.exam.prilaVia.PrilaViaTitleHeader
import com.dornerio.tbapp.resource_module.R

import bindings.ExamPassTitleItemBinding2

class ExamPassTitleViewHolder(
    private val binding: ExamPassTitleItemBinding2
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(examTestbookPassHeader: PrilaViaTitleHeader) {

        // Null and empty counts both take the fallback; otherwise the text joins the count, the
        // selections_in string, the exam title and the ending string in that order, so count "120"
        // with title "T" gives "120" + selections_in + "T" + ending.
        if (examTestbookPassHeader.tbPassStudentCount.isNullOrEmpty()) {
            binding.descriptionText.text =
                itemView.context.getString(R.string.testbook_pass_description)
        } else {
            binding.descriptionText.text = examTestbookPassHeader.tbPassStudentCount + itemView.context.getString(R.string.selections_in) +
                    examTestbookPassHeader.tbPassExamTitle +
                    itemView.context.getString(R.string.testbook_pass_description_ending_text)
        }
    }

    companion object Factory {
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): ExamPassTitleViewHolder {
            // attachToParent is false because RecyclerView adds the holder's view to the parent
            // itself.
            val binding: ExamPassTitleItemBinding2 = DataBindingUtil.inflate(
                inflater,
                com.dornerio.tbapp.R.layout.exam_pass_title_item,
                viewGroup,
                false
            )
            return ExamPassTitleViewHolder(binding)
        }
    }
}
