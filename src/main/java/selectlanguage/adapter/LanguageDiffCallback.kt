/*
 * Tells the language list which rows are the same entry, by id, and which need rebinding, when
 * code or selection differs; other fields are ignored.
 */
package selectlanguage.adapter

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.ui.activities.selectLanguage.models.Language

class LanguageDiffCallback : DiffUtil.ItemCallback<Language>() {
    override fun areItemsTheSame(oldItem: Language, newItem: Language): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Language, newItem: Language): Boolean {
        return oldItem.code == newItem.code &&
            oldItem.isSelected == newItem.isSelected
    }
}
