/*
 * Inflates and fills one row of the language list. bind runs each time a recycled row gets a new
 * item, so it rewires the click handling on every call. A recycled row therefore never reports an
 * earlier item. A click tells the view model first and then the adapter's listener, passing the
 * row's position at click time.
 */
package selectlanguage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.login.R
import com.dornerio.tbapp.ui.activities.selectLanguage.models.Language

/**
 * A row of select_lang_item: the language's name and a radio mark that shows the current pick.
 * A click on the row picks its language.
 */
class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nameView: TextView = itemView.findViewById(R.id.select_lang_name_tv)
    private val tickView: RadioButton = itemView.findViewById(R.id.select_lang_tick_iv)

    fun bind(
        item: Language,
        viewModel: SelectLanguageViewModel,
        listener: LanguageAdapter.OnLanguageSelectedListener
    ) {
        nameView.text = item.name
        // The mark only mirrors item.isSelected. Checking or clearing other rows is left to
        // whoever updates the items.
        tickView.isChecked = item.isSelected
        // One handler serves both the row and the radio button. The button is clickable itself and
        // would otherwise take the tap without reaching the row's listener.
        val pick = View.OnClickListener {
            viewModel.onLanguageSelected(item)
            // bindingAdapterPosition is read when the click happens, not when the row is bound. It
            // is RecyclerView.NO_POSITION if the row is no longer bound to the adapter.
            listener.onLanguageSelected(item, bindingAdapterPosition)
        }
        itemView.setOnClickListener(pick)
        tickView.setOnClickListener(pick)
    }

    companion object factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): LanguageViewHolder {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            val view = inflater.inflate(R.layout.select_lang_item, parent, false)
            return LanguageViewHolder(view)
        }
    }
}
