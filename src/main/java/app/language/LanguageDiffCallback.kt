/*
 * Tells DiffUtil that two Language entries are the same row when their ids match, and that the row
 * needs rebinding only when code or isSelected differs; other fields are ignored.
 */
package app.language

import androidx.recyclerview.widget.DiffUtil

import com.dornerio.tbapp.ui.activities.selectLanguage.models.Language

class LanguageDiffCallback : DiffUtil.ItemCallback<Language>() {
    override fun areItemsTheSame(oldItem: Language, newItem: Language): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Language, newItem: Language): Boolean {
        return (oldItem.code == newItem.code && oldItem.isSelected == newItem.isSelected)
    }
}
