package languagepicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.login.R

/**
 * A row of the language picker: the language's name with a radio mark on the selected one. A tap
 * on the row reports its language to the listener.
 */
class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nameView: TextView = itemView.findViewById(R.id.select_lang_name_tv)
    private val tickView: RadioButton = itemView.findViewById(R.id.select_lang_tick_iv)

    fun bind(
        screenName: String,
        lang: String,
        selectLang: String,
        listener: LanguageClickListener
    ) {
        nameView.text = lang
        tickView.isChecked = lang == selectLang
        val pick = View.OnClickListener { listener.onLanguageClicked(lang) }
        itemView.setOnClickListener(pick)
        tickView.setOnClickListener(pick)
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): LanguageViewHolder {
            val view = inflater.inflate(R.layout.select_lang_item, parent, false)
            return LanguageViewHolder(view)
        }
    }
}
