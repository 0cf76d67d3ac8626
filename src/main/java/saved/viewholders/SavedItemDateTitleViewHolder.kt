/*
 * Binds one header row whose text is either a literal date string or a string resource looked up
 * by number. create inflates the data-bound layout, and bind fills its single title view on each
 * use.
 */
package saved.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.savedItems.SavedItemDateTitle
import com.dornerio.tbapp.saved_module.R
import databinding.SavedItemDateTitleBinding

class SavedItemDateTitleViewHolder(private val binding : SavedItemDateTitleBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(savedSubjectQuestionDate: SavedItemDateTitle){
        // isDate decides how the date field is read, so a non-date value that is not a whole
        // number makes toInt throw NumberFormatException.
        if(savedSubjectQuestionDate.isDate){
            binding.title.text = savedSubjectQuestionDate.date
        }else{
            // Non-date titles hold a string resource id
            binding.title.text = itemView.context.getString(savedSubjectQuestionDate.date.toInt())
        }
    }

    companion object{
        @LayoutRes
        val layoutId : Int = R.layout.item_saved_item_date_title
        fun create(inflater: LayoutInflater, parent : ViewGroup)
            : SavedItemDateTitleViewHolder
        {
            // Passing false leaves the view unattached, since RecyclerView adds holder views to
            // the parent itself.
            val binding : SavedItemDateTitleBinding = DataBindingUtil.inflate(inflater, layoutId, parent , false)
            return SavedItemDateTitleViewHolder(
                binding
            )
        }
    }

}
