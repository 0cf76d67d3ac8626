/*
 * Finds a language row's name and radio views once and sets them for each bound Language; create
 * inflates the row layout.
 */
package app.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.ui.activities.selectLanguage.models.Language

/**
 * A row of change_language_item: the language's name and a radio mark on the selected one.
 */
class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nameView: TextView = itemView.findViewById(R.id.change_language_name_tv)
    private val tickView: RadioButton = itemView.findViewById(R.id.change_language_tick_rb)

    fun bind(item: Language) {
        nameView.text = item.name
        // This is set on every bind, so a recycled row never keeps another language's mark.
        tickView.isChecked = item.isSelected
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): LanguageViewHolder {
            // Inflated against the parent without attaching, because RecyclerView attaches the row
            // itself.
            val view = inflater.inflate(R.layout.change_language_item, parent, false)
            return LanguageViewHolder(view)
        }
    }
}
