/*
 * Shows one heading row in the saved questions list. bind chooses the text from the item's isDate
 * flag: the date string as it is, or a string resource looked up by the id stored as text in the
 * same field.
 */
package saved.questions.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemSavedQuestionDateBinding
import com.dornerio.tbapp.models.norraRio.SavedSubjectQuestionDate
import com.dornerio.tbapp.saved_module.R

class SavedQuestionDateViewHolder(private val binding: ItemSavedQuestionDateBinding) : RecyclerView.ViewHolder(binding.root){
    fun bind(savedSubjectQuestionDate: SavedSubjectQuestionDate) {
        // Precondition for non-date entries: date must parse as an Int, or toInt throws
        // NumberFormatException, and that Int must be a valid string resource, or getString
        // throws.
        if (savedSubjectQuestionDate.isDate){
            binding.dateTv.text = savedSubjectQuestionDate.date
        } else{
            // Entries that are not dates hold a string resource id
            binding.dateTv.text = itemView.context.getString(savedSubjectQuestionDate.date.toInt())
        }
    }

    companion object {
        private val layoutId = R.layout.item_saved_question_date

        /**
         * Inflates without attaching; RecyclerView adds the view when it places the holder.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): SavedQuestionDateViewHolder{
            val binding =
                DataBindingUtil.inflate<ItemSavedQuestionDateBinding>(
                inflater,
                layoutId, parent, false
            )
            return SavedQuestionDateViewHolder(binding)
        }

        val layout: Int get() = layoutId

    }
}
